/*
 * Checks that a declaration survives a save and a reopen. It fills a few fields and a nested child
 * cost row in a new ARBe2022 session and saves them through a FileStorageDocument into a JUnit
 * temporary folder. It then opens the file as a new session. The reopened session must have the
 * same document type and be unmodified. It must also serialize to identical JSON and recompute the
 * child cost total.
 */
package com.calbetra.arnp2022.model.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.Session;
import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.model.Model;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode.ChangeSource;
import com.calbetra.storage.FileStorageDocument;
import com.calbetra.update.UpdateContext;

import java.io.File;
import java.nio.file.Path;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A declaration saved through the DOCUMENT storage and opened again holds the same values. */
class DeclarationFileTest {

	@TempDir
	Path folder;

	@Test
	void aSavedDeclarationOpensWithTheSameValues() throws Exception {
		IFDefaultApplication app = IFDefaultApplication.getInstance();
		Session session = app.newSession("ARBe2022");
		DataModel declaration = session.getModel();
		Model model = declaration.getNodeTree();
		set(declaration, DataScope.GLOBAL, "personDataPartner1OfficialName", "Muster");
		set(declaration, DataScope.GLOBAL, "personDataFiscalYearBegin", new GregorianCalendar(2022, 0, 1));
		DataContext child = ((TableNode) model.getNode("childDataDetail")).appendRow(declaration.getSession(), DataScope.GLOBAL, new UpdateContext());
		// The cost table is nested under the child row, so its row is appended with the child as
		// parent.
		DataContext cost = ((TableNode) model.getNode("childDataNonparentalSuperVisionDetailCostDetail")).appendRow(declaration.getSession(), child, new UpdateContext());
		set(declaration, cost, "childDataNonparentalSuperVisionDetailCostDetailAmount", 4000L);
		assertTrue(session.isModified());

		File file = folder.resolve("Muster.ARBe2022").toFile();
		// saveTo returns true on success and leaves the session unmodified, as checked next.
		assertTrue(session.saveTo(null, new FileStorageDocument(file.getPath(), null)));
		assertFalse(session.isModified());
		assertEquals(file.getPath(), session.getDocument().getFilePath());

		Session opened = app.openSession(file);
		assertEquals("ARBe2022", opened.getDefaultDocType());
		assertFalse(opened.isModified());
		// Comparing the JSON of both sessions checks every stored value at once, not only the ones
		// entered here.
		assertEquals(declaration.getSession().toJson().toString(), opened.getModel().getSession().toJson().toString());
		assertEquals(4000L, opened.getModel().getNodeTree().getValue(opened.getModel().getSession(), child, "childDataNonparentalSuperVisionDetailCostTotalCantonalAmount"));
	}

	private static void set(DataModel d, DataContext ctx, String id, Object v) throws Exception {
		d.getNodeTree().updateValue(d.getSession(), ctx, id, v, new UpdateContext(), ChangeSource.USER);
	}
}
