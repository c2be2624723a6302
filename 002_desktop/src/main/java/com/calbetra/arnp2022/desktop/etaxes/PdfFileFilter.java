/*
 * Accepts a file only if its lowercased, trimmed name matches the base name of the given file up
 * to the first dot, continues with a configured 9-character extension and ends in ".pdf".
 */
package com.calbetra.arnp2022.desktop.etaxes;

import com.calbetra.fk.impl.model.DataModel;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

class PdfFileFilter implements FilenameFilter {
	private List<String> allowedExtensions;
	private String baseName;
	
	public PdfFileFilter(String fileName, DataModel dataModel ) {
		allowedExtensions = dataModel.getConfig().getExtensions();
		int dotPos = fileName.indexOf('.');
		if (dotPos > 0) {
			baseName = fileName.toLowerCase().substring(0, dotPos);	
		}
		else{
			baseName = fileName.toLowerCase();
		}
		
	}
	@Override
	public boolean accept(File dir, String name) {
		name = name.toLowerCase().trim();
		int dotPos = name.indexOf('.');
		if (dotPos <0) return false;
		
		// For example, "Report.xml" gives base "report" with the dot at index 6. So "report.x.pdf"
		// (12 characters) fails the length check, because at least 15 are needed.
		if (!baseName.equals(name.substring(0,dotPos))) return false;
		// the 9 characters following the base name, starting with the dot, must be a known extension
		if (name.length() < dotPos + 9) return false;
		String extName = name.substring(dotPos, dotPos + 9);
		if (allowedExtensions.contains(extName) && name.endsWith(".pdf")) return true;
		return false;
	}

}
