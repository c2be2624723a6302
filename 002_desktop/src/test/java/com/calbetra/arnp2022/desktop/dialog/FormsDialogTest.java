package com.calbetra.arnp2022.desktop.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.arnp2022.desktop.BackgroundFrame;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.Session;
import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.swing.FormWindow;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.model.TableNode;
import com.calbetra.swing.BoundTextField;
import com.calbetra.swing.DetailsButton;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.table.ColumnDefinition;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.EditableTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The main form window and the data-entry dialogs, driven as a user does from the start frame. */
class FormsDialogTest {

	@BeforeAll
	static void useATemporaryHome() throws Exception {
		System.setProperty(IFDefaultApplication.HOME_PROPERTY, Files.createTempDirectory("home").toString());
		IFDefaultApplication.setExitHandler(() -> { });
	}

	@Test
	void openButtonShowsTheMainFormWindowWithTheDataEntryDialogs() throws Exception {
		FormFrame frame = openMainForm();
		assertTrue(frame.isShowing());
		List<String> ids = frame.getDialogIds();
		assertTrue(ids.containsAll(List.of("personalData", "childTable", "politicalDeduction", "listOfProperties")), ids.toString());
		assertFalse(ids.contains("childrenDataCareCost"), "row dialogs open from their table");
	}

	@Test
	void typedValueIsInTheDeclarationAndComesBackAfterSaveAndReopen() throws Exception {
		FormFrame frame = openMainForm();
		FormWindow window = onEdt(() -> frame.openDialog("personalData"));
		BoundTextField field = find(window, BoundTextField.class, f -> "personDataPartner1FirstName".equals(f.getModelId()));
		EventQueue.invokeAndWait(() -> {
			field.setText("Anna");
			field.postActionEvent();
		});
		assertEquals("Anna", value(frame.getModel(), DataScope.GLOBAL, "personDataPartner1FirstName"));

		File file = Files.createTempDirectory("decl").resolve("test.arnp").toFile();
		CommandType params = new CommandType();
		params.put("storage.item", frame.getForm().getDocument().withPath(file.getPath()));
		EventQueue.invokeAndWait(() -> frame.handleAction(frame, "SAVE_AS", params));
		Session reopened = IFDefaultApplication.getInstance().openSession(file);
		assertEquals("Anna", value(reopened.getModel(), DataScope.GLOBAL, "personDataPartner1FirstName"));
	}

	@Test
	void rowAddedInATableChangesTheTotalInItsFooter() throws Exception {
		FormFrame frame = openMainForm();
		FormWindow window = onEdt(() -> frame.openDialog("politicalDeduction"));
		DetailTable table = find(window, DetailTable.class, t -> "charitiesDetail".equals(t.getModelId()));
		BoundTextField total = find(table.getFooters().get(0), BoundTextField.class,
				f -> "listOfCharitiesTotalAmount".equals(f.getModelId()));
		EventQueue.invokeAndWait(() -> {
			int row = ((EditableTable) table.getTableComponent()).addRow();
			table.getTableComponent().getModel().setValueAt("250", row, column(table, "charitiesDetailAmount"));
		});
		assertEquals(250L, value(frame.getModel(), DataScope.GLOBAL, "listOfCharitiesTotalAmount"));
		assertEquals("250", total.getText().replaceAll("[^0-9]", ""));
	}

	@Test
	void rowDialogEditsOnlyItsRow() throws Exception {
		FormFrame frame = openMainForm();
		FormWindow window = onEdt(() -> frame.openDialog("childTable"));
		DetailTable children = find(window, DetailTable.class, t -> "childDataDetail".equals(t.getModelId()));
		JTable view = children.getTableComponent();
		EventQueue.invokeAndWait(() -> {
			((EditableTable) view).addRow();
			((EditableTable) view).addRow();
		});
		int col = column(children, "childDataNonparentalSuperVisionDetailCostTotalCantonalAmount");
		EventQueue.invokeLater(() -> {
			Rectangle cell = view.getCellRect(1, view.convertColumnIndexToView(col), false);
			view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1, false,
					MouseEvent.BUTTON1));
		});
		Window dialog = shownDialog();
		DetailTable costs = find(dialog, DetailTable.class,
				t -> "childDataNonparentalSuperVisionDetailCostDetail".equals(t.getModelId()));
		EventQueue.invokeAndWait(() -> {
			int row = ((EditableTable) costs.getTableComponent()).addRow();
			costs.getTableComponent().getModel().setValueAt("400", row, column(costs, "childDataNonparentalSuperVisionDetailCostDetailAmount"));
		});
		clickOk(dialog);

		DataModel model = frame.getModel();
		List<DataContext> rows = ((TableNode) model.getNodeTree().getNode("childDataDetail")).getEntryContexts(model.getSession(), DataScope.GLOBAL);
		assertEquals(0L, value(model, rows.get(0), "childDataNonparentalSuperVisionDetailCostTotalCantonalAmount"));
		assertEquals(400L, value(model, rows.get(1), "childDataNonparentalSuperVisionDetailCostTotalCantonalAmount"));
	}

	@Test
	void subdialogWithParametersBindsToThePartnersNodes() throws Exception {
		FormFrame frame = openMainForm();
		FormWindow window = onEdt(() -> frame.openDialog("revenueEmployed"));
		DetailsButton button = find(window, DetailsButton.class, b -> "revenueEmployedMainP2".equals(b.getActionKey()));
		EventQueue.invokeLater(button::doClick);
		Window dialog = shownDialog();
		DetailTable employers = find(dialog, DetailTable.class, t -> true);
		assertEquals("employedMainRevenueDetailP2", employers.getModelId());
		EventQueue.invokeAndWait(() -> {
			int row = ((EditableTable) employers.getTableComponent()).addRow();
			employers.getTableComponent().getModel().setValueAt("Muster AG", row, column(employers, "employedMainRevenueDetailP2Employer"));
		});
		clickOk(dialog);
		assertEquals(1L, value(frame.getModel(), DataScope.GLOBAL, "employedMainRevenueDetailP2"));
		assertEquals(0L, value(frame.getModel(), DataScope.GLOBAL, "employedMainRevenueDetailP1"));
	}

	// ------------------------------------------------------------------ helpers

	/** A new declaration, its start frame, and a click on "open main form". */
	private static FormFrame openMainForm() throws Exception {
		Session session = IFDefaultApplication.getInstance().newSession("ARnP2022");
		BackgroundFrame start = onEdt(() -> {
			BackgroundFrame f = new BackgroundFrame();
			f.initialize(session);
			return f;
		});
		IconButton open = find(start.getContentPane(), IconButton.class, b -> "FORM_STE".equals(b.getActionCommand()));
		EventQueue.invokeAndWait(open::doClick);
		for (Frame f : Frame.getFrames()) {
			if (f instanceof FormFrame && ((FormFrame) f).getSession() == session && f.isShowing()) {
				return (FormFrame) f;
			}
		}
		throw new AssertionError("no main form window");
	}

	private static Object value(DataModel model, DataContext ctx, String id) throws Exception {
		return model.getNodeTree().getValue(model.getSession(), ctx, id);
	}

	private static int column(DetailTable table, String valueKey) {
		List<ColumnDefinition> columns = table.getColumns();
		for (int i = 0; i < columns.size(); i++) {
			if (valueKey.equals(columns.get(i).getValueKey())) {
				return i;
			}
		}
		throw new AssertionError("no column " + valueKey);
	}

	private static Window shownDialog() throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof FormsDialog.DialogWindow && w.isShowing()) {
					return w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog shown");
	}

	private static void clickOk(Window dialog) throws Exception {
		javax.swing.JButton ok = find(dialog, javax.swing.JButton.class, b -> "OK".equals(b.getActionCommand()));
		EventQueue.invokeAndWait(ok::doClick);
		assertFalse(dialog.isShowing());
	}

	private interface EdtCall<T> {
		T call() throws Exception;
	}

	private static <T> T onEdt(EdtCall<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		EventQueue.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	private static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
		T found = search(root, type, test);
		assertNotNull(found, "no " + type.getSimpleName());
		return found;
	}

	private static <T extends Component> T search(Component root, Class<T> type, Predicate<T> test) {
		if (type.isInstance(root) && test.test(type.cast(root))) {
			return type.cast(root);
		}
		if (root instanceof Container) {
			for (Component c : ((Container) root).getComponents()) {
				T found = search(c, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
