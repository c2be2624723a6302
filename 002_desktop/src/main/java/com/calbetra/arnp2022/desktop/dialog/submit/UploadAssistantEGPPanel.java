/*
 * Shows an upload assistant step. Once bound to a form model, it builds three stacked sections: a
 * heading line, an OK section with a check icon and an upload button, and a results section with
 * error, warning and info counts plus a button that opens the rules. updateValidation reads the
 * validator's counts. It then decides which of the last two sections is visible, writes the
 * inETaxVerified model value and enables the upload button. Clicks on both buttons go through
 * handleAction into the Command2 enum. VALIDATE opens the rules dialog through the owner frame,
 * and SUBMIT starts an ESubmission with the wizard id.
 */
package com.calbetra.arnp2022.desktop.dialog.submit;

import com.calbetra.util.ActionScope;
import com.calbetra.model.ValueNode;
import com.calbetra.util.NameMatcher;
import com.calbetra.i18n.Messages;
import com.calbetra.action.ActionContext;
import com.calbetra.config.AppConfig;
import com.calbetra.config.ConfigValues.ConfigParser;
import com.calbetra.arnp2022.desktop.actions.ESubmission;
import com.calbetra.core.ActionDispatcher;
import com.calbetra.core.ActionHandler;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.data.GroupException;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.validation.Severity;
import com.calbetra.fk.api.validation.Validator;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.update.UpdateContext;
import com.calbetra.forms.analyse.RulesDialog;
import com.calbetra.model.Model;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.BasePanel;
import com.calbetra.swing.DialogHost;
import com.calbetra.swing.IParameterizablePanel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.MetaModelAwareComponent;
import com.calbetra.swing.AmountField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class UploadAssistantEGPPanel extends BasePanel implements IParameterizablePanel
{
   private static final long  serialVersionUID = 7388576063491154154L;
   /**
    * Each stop flag is read once, when the class loads, and false is the fallback handed to the
    * parser. When all three are false, the blocking count in updateValidation stays 0, so the OK
    * section is shown whatever the validator reports.
    */
   private static final boolean stopOnError    = ConfigParser.parseBoolean(
            AppConfig.getInstance().getProperty("efilling.upload.assistent.stop.on.error"),false);
   private static final boolean stopOnWarning    = ConfigParser.parseBoolean(
            AppConfig.getInstance().getProperty("efilling.upload.assistent.stop.on.warning"),false);
   private static final boolean stopOnInfo    = ConfigParser.parseBoolean(
            AppConfig.getInstance().getProperty("efilling.upload.assistent.stop.on.info"),false);
   /**
    * Wizard name handed to ESubmission when SUBMIT runs.
    */
   private static final String wizardId = "wizard.upload.assistant";
   /**
    * Used both as the upload button's id and as its model id.
    */
   private static final String actionButtonId = "actionUploadAssistantBtn";

   /**
    * Id of the model node that setTaxVerified writes: "done" when nothing blocks, null otherwise.
    */
   private static final String inETaxVerifiedId = "inETaxVerified";

   
   /**
    * Set in onModelBound before any section is built. getOkPanel, updateValidation, setTaxVerified
    * and isReadOnly all read it, so they need a bound model.
    */
   private DataModel          model;

   private JPanel             linePanel;
   private JPanel             okPanel;   
   private JPanel             resultsPanel;
   private IconButton gotoEgpButton;
   private JLabel             errorsExistLabel;
   private JLabel             warningsLabel;
   private JLabel             errorsLabel;
   private AmountField        errorsField;
   private AmountField        warningsField; 
   private JLabel infoLabel;
   private AmountField infoField;
   private IconButton uploadButton;



   /**
    * Places the heading, OK and results sections in rows 1 to 3 of one stretched column, leaving
    * row 0 empty. Each sub-panel is created lazily by its getter on this first request.
    */
   public void buildLayout()
   {
      super.invalidate();
      setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints;     
      
      // line panel
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.insets = new Insets(1, 5, 1, 5);
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      add(getLinePanel(), gridBagConstraints);
      // verification ok panel
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.insets = new Insets(0, 5, 0, 5);
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      add(getOkPanel(), gridBagConstraints);              
      // results
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.insets = new Insets(0, 5, 0, 5);
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0;
      add(getResultsPanel(), gridBagConstraints);
      
      setBackground(defaultBackground());
      
      // This panel listens to both buttons. Their action commands are the Command2 names SUBMIT
      // and VALIDATE, which handleAction dispatches.
      getUploadButton().addActionListener(this);
      getGotoEgpButton().addActionListener(this);
   }
   
   /**
    * The model must be stored before buildLayout, because getOkPanel reads the session version
    * while building. updateValidation then runs once so the counts, the visible section and
    * inETaxVerified match the model as soon as it is bound.
    */
   @Override
   public void onModelBound(FormInstance model)
   {
      super.onModelBound(model);
      this.model = (DataModel) model;
      buildLayout();
      // Initialize inETaxVerified value
      updateValidation();
   }

   
   private DataModel getModel()
   {
      return model;
   }

   /**
    * Reads the background from a throwaway plain JPanel, so this panel and its sections match a
    * default panel's look rather than whatever BasePanel sets.
    */
   private Color defaultBackground()
   {
      return new JPanel().getBackground();
   }
   
   /**
    * Built once: a localized label, then a horizontal separator whose weightx of 1.0 lets it
    * stretch across the rest of the row.
    */
   private JPanel getLinePanel()
   {
      if (linePanel == null)
      {
         linePanel = new JPanel();
         linePanel.setLayout(new GridBagLayout());
         GridBagConstraints gridBagConstraints;

         JLabel label = new LocalizedLabel("upload.assistant.line");
         gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 0;
         gridBagConstraints.gridy = 0;
         gridBagConstraints.insets = new Insets(5, 0, 5, 5);
         gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
         linePanel.add(label, gridBagConstraints);

         gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 1;
         gridBagConstraints.gridy = 0;
         gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints.weightx = 1.0;
         gridBagConstraints.insets = new Insets(8, 0, 5, 5);
         JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
         linePanel.add(separator, gridBagConstraints);
         
         linePanel.setBackground(defaultBackground());
         
      }
      return linePanel;
   }
   

   /**
    * Built once, so the termination-version check below runs only on the first call. Row 0 holds
    * the stretched "verification ok" label and the green check icon. Row 1 may hold the upload
    * button.
    */
   private JPanel getOkPanel()
   {
      if (okPanel == null)
      {
         okPanel = new JPanel();
         okPanel.setLayout(new GridBagLayout());
         GridBagConstraints gridBagConstraints;

         JLabel label = new LocalizedLabel("upload.assistant.verification.ok");
         gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 0;
         gridBagConstraints.gridy = 0;
         gridBagConstraints.insets = new Insets(4, 5, 4, 5);
         gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints.weightx = 1.0;
         gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
         okPanel.add(label,gridBagConstraints);
         
         MetaModelAwareComponent okIcon = new MetaModelAwareComponent();
         okIcon.setIconName("check_green");
         gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 1;
         gridBagConstraints.gridy = 0;
         gridBagConstraints.insets = new Insets(0, 5, 0, 5);
         gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
         gridBagConstraints.weightx = 1.0;
         okPanel.add(okIcon,gridBagConstraints);
         
         // the upload button is only offered when the form is not the termination version
         String termVersion = getModel().getSession().getVersion();
         // When the session version equals the configured "termination.version", the upload button
         // is never added to this section. updateValidation still enables or disables it, but it
         // stays off screen. The button spans both columns (gridwidth 2) under the label and the
         // icon.
         if(!AppConfig.getInstance().getProperty("termination.version").equals(termVersion)){
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.insets = new Insets(4, 0, 4, 0);
            gridBagConstraints.anchor = GridBagConstraints.CENTER;
            gridBagConstraints.gridwidth = 2;
            okPanel.add(getUploadButton(),gridBagConstraints);
         }
         okPanel.setBackground(defaultBackground());
      }
      return okPanel;
   }
   
   
   /**
    * Built once with a localized titled border. Rows 0 to 2 pair a stretched label on the left
    * with a count field on the right, for errors, warnings and infos in that order. Row 3 pairs
    * the red "errors exist" label with the button that opens the rules.
    */
   private JPanel getResultsPanel()
   {
      if (resultsPanel == null)
      {
         resultsPanel = new JPanel();
         resultsPanel.setLayout(new GridBagLayout());
         resultsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString(getLocale(), "border.result")));
         GridBagConstraints gridBagConstraints;

         gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 0;
         gridBagConstraints.gridy = 0;
         gridBagConstraints.insets = new Insets(5, 5, 5, 5);
         gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints.weightx = 1.0;
         gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
         resultsPanel.add(getErrorsLabel(), gridBagConstraints);
         gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 1;
         gridBagConstraints.gridy = 0;
         gridBagConstraints.insets = new Insets(5, 5, 5, 5);
         gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
         resultsPanel.add(getErrorsField(), gridBagConstraints);

         gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 0;
         gridBagConstraints.gridy = 1;
         gridBagConstraints.insets = new Insets(5, 5, 5, 5);
         gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints.weightx = 1.0;
         gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
         resultsPanel.add(getWarningsLabel(), gridBagConstraints);
         gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 1;
         gridBagConstraints.gridy = 1;
         gridBagConstraints.insets = new Insets(5, 5, 5, 5);
         gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
         resultsPanel.add(getWarningsField(), gridBagConstraints);

         gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 0;
         gridBagConstraints.gridy = 2;
         gridBagConstraints.insets = new Insets(5, 5, 5, 5);
         gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints.weightx = 1.0;
         gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
         resultsPanel.add(getInfoLabel(), gridBagConstraints);
         gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 1;
         gridBagConstraints.gridy = 2;
         gridBagConstraints.insets = new Insets(5, 5, 5, 5);
         gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
         resultsPanel.add(getInfoField(), gridBagConstraints);
         
         gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 0;
         gridBagConstraints.gridy = 3;
         gridBagConstraints.insets = new Insets(5, 5, 5, 5);
         gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints.weightx = 1.0;
         gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
         resultsPanel.add(getErrorsExistLabel(), gridBagConstraints);
         
         gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 1;
         gridBagConstraints.gridy = 3;
         gridBagConstraints.insets = new Insets(5, 5, 5, 5);
         gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
         resultsPanel.add(getGotoEgpButton(), gridBagConstraints);
         resultsPanel.setBackground(defaultBackground());
      }
      return resultsPanel;
   }

   /**
    * Bold red, made by copying the current font's name and size. It appears whenever the results
    * section is visible, even when only warnings or infos caused the block.
    */
   private JLabel getErrorsExistLabel()
   {
      if (errorsExistLabel == null)
      {
         errorsExistLabel = new JLabel();
         errorsExistLabel.setText(Messages.getString(getLocale(), "print.errorsExist"));
         errorsExistLabel.setForeground(Color.RED);
         Font fontLabel = errorsExistLabel.getFont();
         errorsExistLabel.setFont(new Font(fontLabel.getName(), Font.BOLD, fontLabel.getSize()));
      }
      return errorsExistLabel;
   }
   

   private JLabel getWarningsLabel()
   {
      if (warningsLabel == null)
      {
         warningsLabel = new JLabel();
         warningsLabel.setText(Messages.getString(getLocale(), "print.numberOfWarnings"));
      }
      return warningsLabel;
   }

   /**
    * The three count fields are three columns wide and disabled, so they only display the numbers
    * updateValidation writes into them.
    */
   private AmountField getWarningsField()
   {
      if (warningsField == null)
      {
         warningsField = new AmountField();
         warningsField.setColumns(3);
         warningsField.setEnabled(false);
         warningsField.setHorizontalAlignment(SwingConstants.CENTER);
      }
      return warningsField;
   }
   

   private JLabel getErrorsLabel()
   {
      if (errorsLabel == null)
      {
         errorsLabel = new JLabel();
         errorsLabel.setText(Messages.getString(getLocale(), "print.numberOfErrors"));
      }
      return errorsLabel;
   }

   private AmountField getErrorsField()
   {
      if (errorsField == null)
      {
         errorsField = new AmountField();
         errorsField.setColumns(3);
         errorsField.setEnabled(false);
         errorsField.setHorizontalAlignment(SwingConstants.CENTER);
      }
      return errorsField;
   }
   
   private JLabel getInfoLabel()
   {
      if (infoLabel == null)
      {
         infoLabel = new JLabel();
         infoLabel.setText(Messages.getString(getLocale(), "print.informationNumber"));
      }
      return infoLabel;
   }

   private AmountField getInfoField()
   {
      if (infoField == null)
      {
         infoField = new AmountField();
         infoField.setColumns(3);
         infoField.setEnabled(false);
         infoField.setHorizontalAlignment(SwingConstants.CENTER);
      }
      return infoField;
   }
   
   
   /**
    * Its action command is VALIDATE, which makes Command2 call openRules. Gaining focus also
    * recomputes the validation, so the counts are fresh when the user reaches the button.
    */
   private IconButton getGotoEgpButton()
   {
      if (gotoEgpButton == null)
      {
         gotoEgpButton = new IconButton();
         gotoEgpButton.setText(Messages.getString(getLocale(), "print.gottoEgp"));
         gotoEgpButton.setActionCommand(Command2.VALIDATE.getActionCommand());
         gotoEgpButton.addFocusListener(new FocusListener()
         {
            
            @Override
            public void focusLost(FocusEvent e)
            {
               // Ignore
            }
            
            @Override
            public void focusGained(FocusEvent e)
            {
               updateValidation();
            }
         });
      }
      return gotoEgpButton;
   }

   /**
    * Counts validator findings by severity, and adds to the blocking count only the severities
    * whose stop flag is on. For example, with 1 ERROR, 1 DIALOG_ERROR, 3 WARNING and 0 INFO, the
    * errors field shows 2, warnings 3 and infos 0. If only stopOnError is set, the method returns
    * 2, shows the results section, clears inETaxVerified and disables upload. If no flag is set,
    * it returns 0 and takes the OK path.
    */
   protected int updateValidation()
   {
      int blockingValidationStopperNumber = 0;
      Validator validator = getModel().getValidator();
      List contexts = validator.getResults(null).getContexts();
      // DIALOG_ERROR findings are counted as errors, both in the displayed number and in the
      // blocking sum.
      int errors = validator.count(Severity.ERROR,contexts)
               + validator.count(Severity.DIALOG_ERROR,contexts);
      int warnings = validator.count(Severity.WARNING,contexts);
      int infos = validator.count(Severity.INFO,contexts);
      
      getErrorsField().setValue(errors);
      getWarningsField().setValue(warnings);
      getInfoField().setValue(infos); 
      
      if(UploadAssistantEGPPanel.stopOnError){
         blockingValidationStopperNumber += errors;
      }
      if(UploadAssistantEGPPanel.stopOnWarning){
         blockingValidationStopperNumber += warnings;
      }
      if(UploadAssistantEGPPanel.stopOnInfo){
         blockingValidationStopperNumber += infos;
      }
      // Exactly one of the two sections is visible after this branch. The results section appears
      // only when something blocks.
      if((blockingValidationStopperNumber) > 0) {
         getResultsPanel().setVisible(true);
         getOkPanel().setVisible(false);
         // A null value clears the verified marker, so the model no longer carries "done" while
         // blocking findings exist.
         setTaxVerified(null);
         getUploadButton().setEnabled(false);
      }
      else{
         getResultsPanel().setVisible(false);
         getOkPanel().setVisible(true);
         setTaxVerified("done");
         // Upload is enabled only when the model's readOnly node holds Boolean.TRUE is false.
         // isReadOnly also returns false when that node is missing or cannot be read.
         boolean isReadOnly = isReadOnly();
         getUploadButton().setEnabled(!isReadOnly);
         
         // Open rules dialogs are closed only when nothing at all is reported. Non-blocking
         // findings keep them open, so the user can still see them.
         if(errors + warnings + infos == 0){
            // Close the rules dialogs
            closeRulesDialogs();
         }
      }
      
      return blockingValidationStopperNumber;
   }

   /**
    * Walks every window the application currently has and disposes each RulesDialog. Any exception
    * is swallowed, so a failure here never interrupts updateValidation.
    */
   private void closeRulesDialogs()
   {
      try {
         Window windows[] = Window.getWindows();
         for(Window w:windows){
            if(w instanceof RulesDialog)
               w.dispose();
         }
      } catch (Exception e) {
         // Ignore it;
      }
   }
   
   /**
    * Finds the nearest enclosing Dialog of this panel and passes it as "dialogOwner" with a
    * "RULES" action to the owner frame. If the frame is not a DialogHost, nothing happens.
    */
   protected void openRules()
   {
      // pass the enclosing dialog as owner of the rules dialog
      java.awt.Dialog rulesDialogOwner = ActionScope.findAncestor(java.awt.Dialog.class, this);
      CommandType rulesParams = new CommandType();
      rulesParams.put("dialogOwner", rulesDialogOwner);
      Frame frame = getOwnerFrame();
      if (frame instanceof DialogHost)
      ((DialogHost) frame).handleAction(frame, "RULES", rulesParams);
   }   

   /**
    * Starts disabled, and only updateValidation enables it. Its SUBMIT action command routes
    * clicks to Command2.SUBMIT.
    */
   private IconButton getUploadButton()
   {
      if (uploadButton == null)
      {
         uploadButton = new IconButton(actionButtonId);
         uploadButton.setModelId(actionButtonId);
         uploadButton.setMargin(new Insets(2, 10, 2, 10));
         uploadButton.setIconName("upload");
         uploadButton.setEnabled(false);
         uploadButton.setActionCommand(Command2.SUBMIT.getActionCommand());
      }
      return uploadButton;
   }
   
   /**
    * Offers the action to each Command2 constant through ActionDispatcher. Only when that call
    * returns false does the action fall back to BasePanel's handling.
    */
   @Override
   public void handleAction(Component actionSrc, String actionId, CommandType command)
   {
      if (!ActionDispatcher.dispatch(this, Command2.values(),actionSrc, actionId, command))
         super.handleAction(actionSrc, actionId, command);
   }

   /**
    * Each constant's action command is its own name, and matches compares the incoming action id
    * against that name through NameMatcher.
    */
   public enum Command2 implements ActionHandler
   {
      VALIDATE
      {
         @Override
         protected void perform(UploadAssistantEGPPanel panel, Component asrc, String aid, CommandType c)
         {
             panel.openRules();
         }       
      },
      SUBMIT
      {
         @Override
         protected void perform(UploadAssistantEGPPanel panel, Component asrc, String aid, CommandType c)
         {
            // The owner frame is cast to DialogHost without a check, unlike openRules, so here it
            // must be a DialogHost. The synthetic event uses the enum constant as its source, id 0
            // and a null command.
            ESubmission action = new ESubmission((DialogHost) panel.getOwnerFrame()); 
            action.setWizardName(wizardId);
            action.actionPerformed(new ActionEvent(this,0,null));               
         }
      };
      
      public boolean matches(String actionId, CommandTarget p)
      {
         return NameMatcher.matches(actionId, getActionCommand());
      }

      public String getActionCommand()
      {
         return name();
      }

      /**
       * Handles only targets of this panel type and returns false for any other, so other handlers
       * can take the action. perform runs inside an ActionScope context, and finally closes that
       * context even if perform throws.
       */
      public <T extends CommandTarget> boolean dispatch(T model, Component actionSrc,
               String actionId, CommandType command)
      {
         if (model instanceof UploadAssistantEGPPanel)
         {
            UploadAssistantEGPPanel panel = (UploadAssistantEGPPanel) model;
            ActionContext ctx = ActionScope.createContext(actionSrc, panel);
            ActionScope.enter(ctx);
            try
            {
               perform(panel, actionSrc, actionId, command);
            }
            finally
            {
               ActionScope.close(ctx);
            }
            return true;
         }
         return false;
      }

      protected abstract void perform(UploadAssistantEGPPanel panel, Component asrc, String aid, CommandType c);

   }

   /**
    * The panel itself serves as its parameterizable component.
    */
   public JComponent getPanelComponent()
   {
      return this;
   }
   
   /**
    * Writes the value into the GLOBAL scope of the session through the node tree, marking the
    * change as INTERNAL. Any failure is caught and logged with the value, id, scope and exception,
    * and nothing is rethrown. Examples are a missing node, a node that is not a ValueNode, or an
    * update error. The caller's visibility and button updates therefore go ahead either way.
    */
   private void setTaxVerified(Object value){
      String id = UploadAssistantEGPPanel.inETaxVerifiedId;
      DataScope scope = DataScope.GLOBAL;
      Model tree = getModel().getNodeTree();
      ModelData data = getModel().getSession();
      try
      {
         ValueNode modelNode = (ValueNode) tree.getNode(id);
         modelNode.updateValue(data, scope, value, new UpdateContext(),ValueNode.ChangeSource.INTERNAL);
      }
      catch (Exception e)
      {
         getLogger().error("Failed setting value:{} of id:{} in context:{}", new Object[]
         {
                 value,
                 id,
                 scope,e
         });
      }
      
   }
   
   /**
    * Returns true only when the "readOnly" node holds Boolean.TRUE in the GLOBAL scope. A missing
    * node logs a warning, and a GroupException logs an error; both cases fall through to false.
    */
   private boolean isReadOnly(){
      DataModel data = getModel();
      Model tree = data.getNodeTree();
      ModelData dataSession = data.getSession();
      try
      {
         ValueNode modelNode = (ValueNode) tree.getNode("readOnly");
         if (modelNode != null)
         {
            return Boolean.TRUE.equals(modelNode.getValue(dataSession, DataScope.GLOBAL));            
         }
         else
         {
            getLogger().warn("Model value node not found:{}", "readOnly");
         }       
      }
      catch (GroupException e)
      {
          getLogger().error("Failed retrieving value of 'is read-only' id: {}", 
                  "readOnly",e);            
      }
      return false;
   }
}
