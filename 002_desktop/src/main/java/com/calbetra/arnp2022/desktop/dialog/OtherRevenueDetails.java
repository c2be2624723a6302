/*
 * Shows other revenue as four tabs: support for the taxpayer, support for minors and heritage,
 * each an OtherRevenueDetailsTabs of the matching TabType, plus a RestRevenueDetailTab for
 * everything else. applyParameters maps the "tab" parameter to an index with selectTab. The index
 * is stored in selectedTabIndex and applied to the tabbed pane later, in onFieldUpdated. The index
 * values in selectTab must follow the order in which getTabbedPanel adds the tabs.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.arnp2022.desktop.dialog.additional.JobExpenses;
import com.calbetra.swing.ModelTabbedPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JPanel;

public class OtherRevenueDetails extends AbstractFormsMainPanelARnP {

   private static final long serialVersionUID = 7750914981167973845L;

   /**
    * Parameter name that carries the tab id, e.g. "tab" -> "heritage".
    */
   private static final String tabKey = "tab";
   private static final String tabbedPanelId = "otherRevenueDetailsTabbedPanel";
   
   private static final String supportTaxpayerTabId = "supportTaxpayer";
   private static final String supportMinorsTabId = "supportMinors";
   private static final String heritageTabId = "heritage";
   private static final String otherTabId = "other";
   
   private OtherRevenueDetailsTabs supportTaxpayerPanel;
   private OtherRevenueDetailsTabs supportMinorsPanel;
   private OtherRevenueDetailsTabs heritagePanel;
   private RestRevenueDetailTab otherPanel;
   private ModelTabbedPane tabbedPanel;
   private JPanel contentPanel;

   /**
    * Index of the tab to show, set by selectTab and applied on every onFieldUpdated; 0 (support
    * for the taxpayer) until a parameter says otherwise.
    */
   private Integer selectedTabIndex = 0;
   
   @Override
   public void applyParameters(final Map<String, String> parameters) {
      // A null map is ignored and keeps the current index. A non-null map without a "tab" value
      // throws instead of falling back to a default.
      if (parameters != null) {
         final String tabId = parameters.get(tabKey);
         if(tabId != null) {
            selectTab(tabId);
         } else {
            throw new IllegalArgumentException(JobExpenses.class.getName() + "'s parameters may not be null: '"+tabKey+"'="+tabId);
         }
      }
   }

   /**
    * Each index matches the position of that id in getTabbedPanel's addModelTab calls. For example
    * "heritage" gives 2, the third tab. An unknown id throws and leaves the previous index
    * unchanged.
    */
   protected void selectTab(String tabId) {
      switch (tabId) {
      case supportTaxpayerTabId:
         selectedTabIndex = 0;
         break;
      case supportMinorsTabId:
         selectedTabIndex = 1;
         break;
      case heritageTabId:
         selectedTabIndex = 2;
         break;
      case otherTabId:
         selectedTabIndex = 3;
         break;
      default:
         throw new IllegalArgumentException(JobExpenses.class.getName() + "'s parameter '"+tabKey+"' is invalid");
      }
   }

   @Override
   public void initLayout() {
      setLayout(new GridBagLayout());
      this.add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), Integer.valueOf(GridBagConstraints.FIRST_LINE_START), Double.valueOf(1.0), Double.valueOf(1.0), Integer.valueOf(GridBagConstraints.BOTH)));
   }
   
   @Override
   protected JPanel createContentPanel() {
      // Built once; later calls return the same panel, so the tabbed pane is added only one time.
      if (contentPanel == null) {
         contentPanel = createPanel();
         contentPanel.add(getTabbedPanel(), gridConstraints(0, 0, null,  null, Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(GridBagConstraints.BOTH)));
      }
      return contentPanel;
   }

   
   private ModelTabbedPane getTabbedPanel() {
      if (tabbedPanel == null) {
         // Bound to its model id through createUpdatingField. The order of the four addModelTab
         // calls below fixes the indices that selectTab uses.
         tabbedPanel = createUpdatingField(tabbedPanelId);
         tabbedPanel.addModelTab(supportTaxpayerTabId, getSupportTaxpayerPanel());
         tabbedPanel.addModelTab(supportMinorsTabId, getSupportMinorsPanel());
         tabbedPanel.addModelTab(heritageTabId, getHeritagePanel());
         tabbedPanel.addModelTab(otherTabId, getOtherPanel());
      }
      return tabbedPanel;
   }

   @Override
   protected void onFieldUpdated() {
      // Re-applies the stored index each time this hook runs, so the tab chosen through
      // applyParameters is shown once the pane has been updated.
      getTabbedPanel().setSelectedIndex(selectedTabIndex);
   }

   /**
    * Each tab panel is created lazily and kept, so getTabbedPanel adds the same instance that
    * later calls return.
    */
   private OtherRevenueDetailsTabs getSupportTaxpayerPanel() {
      if(supportTaxpayerPanel == null) {
         supportTaxpayerPanel = new OtherRevenueDetailsTabs(OtherRevenueDetailsTabs.TabType.TAB_SUPPORT_TAXPAYER);
      }
      return supportTaxpayerPanel;
   }
   private OtherRevenueDetailsTabs getSupportMinorsPanel() {
      if(supportMinorsPanel == null) {
         supportMinorsPanel = new OtherRevenueDetailsTabs(OtherRevenueDetailsTabs.TabType.TAB_SUPPORT_MINORS);
      }
      return supportMinorsPanel;
   }
   private OtherRevenueDetailsTabs getHeritagePanel() {
      if(heritagePanel == null) {
         heritagePanel = new OtherRevenueDetailsTabs(OtherRevenueDetailsTabs.TabType.TAB_HERITAGE);
      }
      return heritagePanel;
   }
   
   private RestRevenueDetailTab getOtherPanel() {
      if(otherPanel == null) {
         otherPanel = new RestRevenueDetailTab();
      }
      return otherPanel;
   }

}
