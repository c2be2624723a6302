/*
 * Returns the attachment key stored on a form for one attachment type. When none is stored, it
 * creates a ticket through DropBoxClient and stores it, so later calls for the same type and form
 * reuse that first ticket.
 */
package com.calbetra.arnp2022.desktop.qrcode;

import com.calbetra.arnp2022.desktop.dialog.submit.types.AttachmentType;
import com.calbetra.arnp2022.efiling.ActionException;
import com.calbetra.arnp2022.efiling.dropbox.DropBoxClient;
import com.calbetra.core.VersionDescriptor;
import com.calbetra.desktop.attachments.util.AttachmentStore;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.impl.model.DataModel;

import java.io.FileNotFoundException;

public class SubmissionAttachments {

	public static String resolveAttachment(final AttachmentType docType,
			final FormInstance form)
			throws FileNotFoundException, ActionException {
		String keyAndObjRef = null;
		// A missing key may come back as null, as the text "null" or as an empty string, and all
		// three are treated as absent.
		keyAndObjRef = AttachmentStore.getKey(docType.getTicketName(),
				(DataModel) form);
		// nothing stored yet: build a new key and remember it
		if (keyAndObjRef == null || "null".equals(keyAndObjRef)
				|| keyAndObjRef.isEmpty()) {
			// The form must be a DataModel, or these casts throw ClassCastException.
			final DataModel dataModel = (DataModel) form;
			final VersionDescriptor data = dataModel.getSubmissionData();
			final DropBoxClient builder = new DropBoxClient(
					data);
			// The ticket is built from the form's submission data. It is stored only after
			// createTicket returns, so an exception leaves nothing stored.
			keyAndObjRef = builder.createTicket();
			AttachmentStore.putKey(docType.getTicketName(),
					keyAndObjRef, (DataModel) form);
		}
		return keyAndObjRef;
	}
}
