/*
 * Shows the further education deductions of two persons as tabs of one tabbed pane, with a
 * FurtherEducationPanel for P1 and one for P2. applyParameters turns the "person" parameter into a
 * tab index, and onFieldUpdated selects that tab on the lazily built pane. Because the index is
 * static, the last value applied is shared by every instance of this class.
 */
package com.calbetra.arnp2022.desktop.dialog.deduction;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.arnp2022.desktop.dialog.additional.JobExpenses;
import com.calbetra.swing.ModelTabbedPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JPanel;

public class FurtherEducation extends AbstractFormsMainPanelARnP {
  private static final long serialVersionUID = 1815216551485992479L;
  
  private static final Object personKey = "person";
  private static final String personTabKey = "personTab";
  private static final String p1Key = "P1";
  private static final String p2Key = "P2";
  
  private JPanel contentPanel;
  private FurtherEducationPanel p1Panel;
  private FurtherEducationPanel p2Panel;
  private ModelTabbedPane tabbedPane;
  /**
   * Static, so every FurtherEducation instance reads and writes the same index; it stays at 0
   * until a parameter selects P2.
   */
  private static int selectedTabIndex = 0;
  
  
  
  /**
   * Remembers which person tab is to be selected, given by the "person" parameter.
   */
  @Override
  public void applyParameters(Map<String, String> parameters) {
    // With null parameters the remembered index stays unchanged and the call goes straight to the
    // superclass.
    if (parameters != null) {
      String value = parameters.get(personKey);
      // The index values 0 and 1 follow the order in which createTabbedPane4 adds the P1 and P2
      // tabs. Any other value throws before super.applyParameters runs.
      switch (value) {
      case p1Key:
        selectedTabIndex = 0;
        break;
      case p2Key:
        selectedTabIndex = 1;
        break;
      default:
        throw new IllegalArgumentException(
            JobExpenses.class.getName() + "'s parameter must be either '" + p1Key + "' or '" + p2Key + "': '" + personKey + "'=" + value);
      }
    }
    super.applyParameters(parameters);
  }
  
  
  @Override
  public void initLayout() {
    setLayout(new GridBagLayout());
    add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), Integer.valueOf(GridBagConstraints.FIRST_LINE_START), 1.0, 1.0, Integer.valueOf(GridBagConstraints.BOTH)));
  }
  
  
  @Override
  protected JPanel createContentPanel() {
    if (contentPanel == null) {
      contentPanel = createPanel();
      contentPanel.add(createTabbedPane4(), gridConstraints(0, 0, null, Integer.valueOf(GridBagConstraints.NORTH), 1.0, 1.0, Integer.valueOf(GridBagConstraints.BOTH)));
    }
    return contentPanel;
  }
  
  private ModelTabbedPane createTabbedPane4() {
    if (tabbedPane == null) {
      // The tabs are added only when the pane is first created, P1 at index 0 and P2 at index 1.
      tabbedPane = createUpdatingField(personTabKey);
      tabbedPane.addModelTab(p1Key, createP1Panel());
      tabbedPane.addModelTab(p2Key, createP2Panel());
    }
    return tabbedPane;
  }
  
  @Override
  protected void onFieldUpdated() {
    // Re-applies the remembered index each time the fields are updated, so a tab chosen through
    // applyParameters is restored after the update.
    createTabbedPane4().setSelectedIndex(selectedTabIndex);
  }
  
  
  private FurtherEducationPanel createP1Panel() {
    if (p1Panel == null) {
      p1Panel = new FurtherEducationPanel(FurtherEducationPanel.Person.P1);
    }
    return p1Panel;
  }
  
  
  private FurtherEducationPanel createP2Panel() {
    if (p2Panel == null) {
      p2Panel = new FurtherEducationPanel(FurtherEducationPanel.Person.P2);
    }
    return p2Panel;
  }
  
}
