/*
 * Holds one submission link: an attachment category set at construction, plus a URL and a display
 * label that start null and are set later.
 */
package com.calbetra.arnp2022.desktop.qrcode;

import com.calbetra.arnp2022.desktop.dialog.submit.types.AttachmentType;

public class SubmissionLink {

	private String label = null;

	private String url;
	private AttachmentType category;

	public SubmissionLink(final AttachmentType category) {
		this.setCategory(category);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public AttachmentType getCategory() {
		return this.category;
	}

	public void setCategory(final AttachmentType category) {
		this.category = category;
	}

	@Override
	public String toString() {
		// The label is left out of this text, and a URL not yet set prints as "Url:null".
		return new StringBuffer().append("Category:").append(this.getCategory())
				.append(", Url:").append(this.getUrl())
				.toString();
	}

}
