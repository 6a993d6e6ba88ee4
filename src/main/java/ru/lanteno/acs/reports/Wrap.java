/*
 * Fills a template workbook with thirty rows of generated data and saves it as a new file. In
 * Sheet1, rows 1 to 30 get consecutive dates starting today in column B, shown as d.m.yyyy, and
 * the numbers 1001 to 1030 in column C. The template must already hold those rows and cells, since
 * getRow and getCell return null for absent ones. The result is written to test.xlsx in the
 * working directory.
 */
package ru.lanteno.acs.reports;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Wrap {
	public void generateExcel() throws IOException, InvalidFormatException {
		final Workbook wb = new XSSFWorkbook(OPCPackage.open(new FileInputStream("media/files/wrap.xlsx")));
		final CreationHelper createHelper = wb.getCreationHelper();
		final Sheet sh = wb.getSheet("Sheet1");

		final CellStyle dateStyle = wb.createCellStyle();
		dateStyle.setDataFormat(
				createHelper.createDataFormat().getFormat("d.m.yyyy"));
		final Calendar calendar = Calendar.getInstance();
		
		for (int i=1; i<=30; i++) {
			final Row row = sh.getRow(i);
			final Cell dateCell = row.getCell(1);
			final Cell tixCell = row.getCell(2);
			dateCell.setCellStyle(dateStyle);
			// The date is written before the calendar moves on, so row i holds today plus i-1
			// days: row 1 holds today and row 30 holds today plus 29 days.
			dateCell.setCellValue(calendar);
			tixCell.setCellValue(1000+i);
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}

		final FileOutputStream fileOut = new FileOutputStream("test.xlsx");
		wb.write(fileOut);
		fileOut.close();
	}
}
