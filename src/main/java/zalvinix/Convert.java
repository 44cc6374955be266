package zalvinix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.pdfbox.PDFToImage;

/*
 * Project:    zalvinix
 * Put in the folder with your pdfs. It will convert each page of each pdf into a 
 * png file in a new folder called <pdf file name>
 * Dependencies: pdfbox
 *               Java
 */
public class Convert {

	static final String separator = System.getProperty("file.separator");

	public static void main(String args[]) throws Throwable {

		String path = ".";
		File folder = new File(path);
		File[] listOfFiles = folder.listFiles();
		File directory = new File(".");
		String currentFolder = directory.getCanonicalPath();

		for (int i = 0; i < listOfFiles.length; i++) {
			if (!listOfFiles[i].isFile()) {
			} else {
				String files = listOfFiles[i].getName();
				if (!(files.endsWith(".pdf") || files.endsWith(".PDF"))) {
				} else {
					System.out.println(files);
					// Strips the four-character ".pdf" extension to name the page folder.
					File dir = new File(files.substring(0, files.length() - 4));
					if (!dir.exists()) {
						// new folder
						dir.mkdirs();
					}
					// Images are written to the working folder with the "temp" prefix, so MovePngs
					// can find them.
					PDFToImage.main(new String[] { "-outputPrefix",
							"temp" + files, "-imageType", "png", files });
					MovePngs(files.substring(0, files.length() - 4), folder,
							currentFolder);
				}
			}
		}
	}

	public static void MovePngs(String dirName, File folder,
			String currentFolder) throws IOException {
		// list the files in the folder
		File[] listOfPngFiles = folder.listFiles();
		for (int j = 0; j < listOfPngFiles.length; j++) {
			if (!listOfPngFiles[j].isFile()) {
			} else {
				String pngs = listOfPngFiles[j].getName();
				if (!((pngs.startsWith("temp" + dirName + ".pdf") || pngs
						.startsWith("temp" + dirName + ".PDF")) && (pngs.endsWith(".png") || pngs
						.endsWith(".PNG")))) {
				} else {
					// Drops the four-character "temp" prefix. For example, "tempdoc.pdf7.png"
					// becomes "doc.pdf7.png", then "doc.p007.png" below.
					String name = pngs.substring(4, pngs.length());
					// the page number follows the pdf extension, which may be upper case
					int pdfIndex = name.toLowerCase().lastIndexOf("pdf");
					String number = name.substring(
							pdfIndex + 3, name.length() - 4);
					String zeros;
					// Throws NumberFormatException if a temp png has no digits between "pdf" and
					// ".png".
					int intnumber = Integer.parseInt(number);
					// Pads page numbers to three digits so names sort in page order. Pages from
					// 1000 up get no padding.
					if (intnumber < 10) {
						zeros = "00";
					} else if (intnumber < 100) {
						zeros = "0";
					} else {
						zeros = "";
					}
					name = name.substring(0, pdfIndex) + "p"
							+ zeros + Integer.toString(intnumber) + ".png";
					Files.move(listOfPngFiles[j].toPath(), new File(currentFolder
							+ separator + dirName + separator + name).toPath(),
							StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
