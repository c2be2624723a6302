/*
 * Enumerates attachment categories and derives, for each one, the string keys and the icon path
 * that the attachment code looks up. The constructor builds every key from one base name, so all
 * keys of a constant share that base. findByDocumentName maps a full document key back to its
 * constant, and getIcon loads the icon from the classpath on demand.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.types;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public enum AttachmentType implements com.calbetra.desktop.attachments.category.AttachmentCategory
{

    BALANCE ("Balance","glyphicons-basic-220-banknotes.png"),
    BALANCE_DETAILS ("BalanceDetails","glyphicons-basic-220-banknotes.png"),
    WAGESTATEMENT ("WageStatement","glyphicons-basic-220-banknotes.png"),
    PENSION ("Pension","glyphicons-basic-220-banknotes.png"),
    PROVISIONS ("Provisions","glyphicons-basic-220-banknotes.png"),
    OTHER_DEDUCTIONS ("OtherDeductions","glyphicons-basic-220-banknotes.png"),
    OTHER_INCOME ("OtherIncome","glyphicons-basic-220-banknotes.png"),
    OTHER_ASSET ("OtherAsset","glyphicons-basic-220-banknotes.png"),
    EDUCATION_AND_CHILDCARE_COSTS ("EducationAndChildcareCosts","glyphicons-basic-220-banknotes.png"),
    EXPENSES ("Expenses","glyphicons-basic-220-banknotes.png"),
    DEPTS ("Depts","glyphicons-basic-220-banknotes.png"),
    DONATIONS ("Donations","glyphicons-basic-220-banknotes.png"),
    DISEASE_ACCIDENTANDHANDICAP_EXPENSESS ("DiseaseAccidnetAndHandicapExpensess","glyphicons-basic-220-banknotes.png"),    
    PRIVATE_PROPERTIES ("PrivateProperties","glyphicons-basic-220-banknotes.png"),
    PRIVATE_PROPERTIES_MAINTENANCE_COSTS ("PrivatePropertiesMaintenanceCosts","glyphicons-basic-220-banknotes.png"),
    LIST_OF_SECURITIES ("ListOfSecurities","glyphicons-basic-220-banknotes.png");
    
    private static final String CONDITION_PREFIX =  "attachmentCondition";
    
    private static final String COUNT_SUFFIX =  "_count";
    
    private static final String IMAGE_PATH_PREFIX = "/images/";

    private static final String TICKET_SUFFIX = "_ticket";

    private String documentName = "";
    
    private String conditionName = "";
    
    private String countName = "";
    
    private String imagePath = "";

    private String ticketName = "";
    
   /**
    * Example for BALANCE: documentName "attachedDocumentsBalance", ticketName
    * "attachedDocumentsBalance_ticket", conditionName "attachmentConditionBalance", countName
    * "attachedDocumentsBalance_count", imagePath "/images/glyphicons-basic-220-banknotes.png".
    * Changing a base string changes all four keys at once.
    */
   private AttachmentType(String documentName, String filename) 
    {
        this.documentName = "attachedDocuments"+documentName;
        this.ticketName = "attachedDocuments"+documentName+TICKET_SUFFIX;
        this.conditionName = CONDITION_PREFIX+documentName;
        this.countName = "attachedDocuments"+documentName + COUNT_SUFFIX;
        this.imagePath = IMAGE_PATH_PREFIX + filename;
    }

    @Override
    public String getDocumentName() 
    {
        return documentName;
    }
    /**
     * @return the conditionName
     */
    public String getConditionName() {
        return conditionName;
    }

    /**
     * @return the countName
     */
    public String getCountName() {
        return countName;
    }

    /**
     * @return the ticketName
     */
    public String getTicketName() {
        return ticketName;
    }

    /**
     * Returns the constant name, e.g. "LIST_OF_SECURITIES", not the derived document name.
     */
    @Override
    public String getKey() 
    {
        return this.name();
    }
    
   /**
    * Scans the constants in order and compares each against the prefixed document name, so
    * "attachedDocumentsBalance" finds BALANCE while "Balance" finds nothing. It returns null when
    * no constant matches, which includes a null name.
    */
   public static com.calbetra.desktop.attachments.category.AttachmentCategory findByDocumentName(String name) 
   {
      for (com.calbetra.desktop.attachments.category.AttachmentCategory value : AttachmentType.values())
      {
         if (value.getDocumentName().equals(name))
         {
           return value;
         }
      }
      return null;
   }

      @Override
      public Icon getIcon() 
      {
        // The leading slash makes the lookup start at the classpath root. A missing resource
        // yields null instead of an icon, and every call builds a new ImageIcon.
        URL iconUrl = this.getClass().getResource(imagePath);
        if(iconUrl!=null)
        {
            return new ImageIcon (iconUrl);
        }
        return null;
    }
}
