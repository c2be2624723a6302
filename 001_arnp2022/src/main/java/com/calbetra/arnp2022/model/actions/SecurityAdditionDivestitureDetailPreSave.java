/*
 * Validates the addition and divestiture rows before saving by replaying them in date order. The
 * rows are copied into a separate list and sorted by DateReasonComparator. Starting from the start
 * period quantity, additions raise a running total and other reasons lower it. The first negative
 * total aborts the save with an ActionExecutionException naming the offending row's date or
 * position.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.util.ModelValues;
import com.calbetra.data.GroupException;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.update.UpdateContext;
import com.calbetra.math.Numbers;
import com.calbetra.model.Model;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SecurityAdditionDivestitureDetailPreSave extends AbstractSecurityAdditionDivestitureDetailModelAction {

    @Override
    public ActionResult execute(Model context, ModelData data, DataContext entry, UpdateContext executionContext, Locale l) throws GroupException, ContextException, ConstraintsException, ActionExecutionException {
       com.calbetra.model.TableNode securityDetailContext = (com.calbetra.model.TableNode)context.getNode("securityDetail_AdditionDivestitureDetail");
       int tableSize = securityDetailContext.size(data, entry);
       // Sorting a copy leaves the table rows in their stored order.
       List listOfRowsToBeSorted = new ArrayList(
        securityDetailContext.getEntryContexts(data, entry));
       Collections.sort(listOfRowsToBeSorted, new DateReasonComparator(context, data));
       // The start period quantity seeds the running total.
       Number accumulator = (Number) context.getValue(data, entry, 
           "securityDetail_securityAdditionDivestitureDetailStartPeriodQuantity");

       // The loop bound is one less than the row count, so with one row or none no check runs.
       for(int i=0;i<tableSize-1;i++){
           //accumulates the quantities up to the second last row and
           //fails as soon as the running total gets negative
           DataContext rowContext = (DataContext)listOfRowsToBeSorted.get(i);
           String moveTypeObject = (String)ModelValues.read(context, data, rowContext, "securityDetail_securityAdditionDivestitureDetailReason");
           Double valueNumber = (Double)ModelValues.read(context, data, rowContext, "securityDetail_securityAdditionDivestitureDetailQuantity");
           Object disposalDate = ModelValues.read(context, data, rowContext, "securityDetail_securityAdditionDivestitureDetailDate");
           
           //if move type is addition...
           if ("addition".equals(moveTypeObject)) {
             accumulator = Numbers.add(accumulator, valueNumber);
           } else {
             //any other move type is handled as divestiture
             accumulator = Numbers.subtract(accumulator, valueNumber);
           }
           // Example: start 10, with sorted rows addition 5 then divestiture 20, gives 15 and then
           // -5, so the second row triggers the error.
           if (Numbers.signum(accumulator) < 0) {
             // The date message is used when the failing row has a date. Otherwise the message
             // gets the 1-based position in sorted order, which can differ from the table
             // position.
             if (disposalDate != null) {
               throw new ActionExecutionException("error.securities.additionDivestitureDetail.negative.date", 
                 new Object[] {
                 com.calbetra.util.Formats.format(disposalDate, l) });
             }
             String[] arrayOfString = { String.valueOf(i + 1) };
             throw new ActionExecutionException("error.securities.additionDivestitureDetail.negative.row", 
    			new Object[] { Integer.valueOf(i + 1) });
           }
       }
       return new ActionResult(true);
    }


    /**
     * Orders rows by date, then additions before divestitures; rows without values come first.
     */
    private class DateReasonComparator implements Comparator<DataContext> {
        
        private Model context;
        private ModelData data;
        
        private DateReasonComparator(Model context, ModelData data) {
            this.context = context;
            this.data = data;
        }
        
        @Override
        public int compare(DataContext o1, DataContext o2) {
          // A null row sorts before a non-null one, while a non-null first row against a null
          // second one counts as equal.
          if (o1 == null) {
            return (o2 != null) ? -1 : 0;
          }
          if (o2 == null) {
            return 0;
          }
          Calendar date1 = (Calendar)ModelValues.read(this.context, this.data, 
            o1, "securityDetail_securityAdditionDivestitureDetailDate");
          Calendar date2 = (Calendar)ModelValues.read(this.context, this.data, 
            o2, "securityDetail_securityAdditionDivestitureDetailDate");
          // Earlier dates come first, and a row without a date sorts before one with a date. Equal
          // or both-missing dates fall through to the reason.
          if (date1 != null) {
            if (date2 != null) {
              if (date1.after(date2))
                return 1; 
              if (date1.before(date2)) {
                return -1;
              }
            } else {
              return 1;
            } 
          } else if (date2 != null) {
            return -1;
          } 
          String txtArgs1 = (String)ModelValues.read(this.context, this.data, o1, "securityDetail_securityAdditionDivestitureDetailReason");
          String txtArgs2 = (String)ModelValues.read(this.context, this.data, o2, "securityDetail_securityAdditionDivestitureDetailReason");
          // For equal dates, an addition sorts before a divestiture and a missing reason sorts
          // first. Any other pair, e.g. two additions, is equal.
          if (txtArgs1 != null) {
            if (txtArgs2 != null) {
              if ("divestiture".equals(txtArgs1) && "addition".equals(txtArgs2))
                return 1; 
              if ("divestiture".equals(txtArgs2) && "addition".equals(txtArgs1)) {
                return -1;
              }
            } else {
              return 1;
            } 
          } else if (txtArgs2 != null) {
            return -1;
          } 
          return 0;
        }
    }
}
