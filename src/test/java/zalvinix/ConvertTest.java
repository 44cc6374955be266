/*
 * Tests Convert from both ends. The first test runs Convert's main in a child JVM whose working
 * folder is a temporary directory holding blank PDFs and other entries. It then checks that each
 * PDF got a folder named after it with one PNG per page, and that the other entries were left as
 * they were. The second test calls MovePngs directly on empty files to check page-number padding,
 * skipped names and failure reporting.
 */
package zalvinix;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes a PDF made only of blank default-size pages, so rendering is quick and the page count
	 * is exact.
	 */
	static void pdf(File file, int pages) throws Exception {
		PDDocument doc = new PDDocument();
		for (int i = 0; i < pages; i++) {
			doc.addPage(new PDPage());
		}
		doc.save(file.getPath());
		doc.close();
	}

	/**
	 * Sorts the names so that assertions do not depend on the order File.list returns.
	 */
	static String[] names(File dir) {
		String[] names = dir.list();
		Arrays.sort(names);
		return names;
	}

	@Test
	public void convertsEveryPageOfEveryPdfInTheWorkingFolder() throws Exception {
		File folder = tmp.getRoot();
		pdf(new File(folder, "doc.pdf"), 2);
		pdf(new File(folder, "UP.PDF"), 1);
		assertTrue(new File(folder, "notes.txt").createNewFile());
		assertTrue(new File(folder, "template.png").createNewFile());
		assertTrue(new File(folder, "sub").mkdir());
		// A separate JVM with the same classpath is needed because the current process cannot
		// change its working directory; exit code 0 is required.
		Process run = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "zalvinix.Convert")
				.directory(folder).inheritIO().start();
		assertEquals(0, run.waitFor());
		assertArrayEquals(new String[] { "doc.p001.png", "doc.p002.png" }, names(new File(folder, "doc")));
		assertArrayEquals(new String[] { "UP.p001.png" }, names(new File(folder, "UP")));
		assertNotNull(ImageIO.read(new File(folder, "doc/doc.p002.png")));
		// UP.PDF being converted shows the extension is matched without regard to case, and no
		// other files may be left behind.
		assertArrayEquals(new String[] { "UP", "UP.PDF", "doc", "doc.pdf", "notes.txt", "sub", "template.png" },
				names(folder));
		assertEquals(0, new File(folder, "notes.txt").length());
		assertEquals(0, new File(folder, "sub").list().length);
	}

	@Test
	public void movePngsPadsPageNumbersAndSkipsOtherFiles() throws Exception {
		File folder = tmp.getRoot();
		assertTrue(new File(folder, "a").mkdir());
		for (String name : new String[] { "tempa.pdf7.png", "tempa.pdf12.png", "tempa.pdf100.png",
				"tempa.pdf1000.png", "a.pdf1.png", "tempa.pdf1.txt" }) {
			assertTrue(new File(folder, name).createNewFile());
		}
		// Only temp + name + ".pdf" + digits + ".png" files are moved, padded to three digits: 7
		// becomes p007, while 1000 stays p1000.
		Convert.MovePngs("a", folder, folder.getCanonicalPath());
		assertArrayEquals(new String[] { "a.p007.png", "a.p012.png", "a.p100.png", "a.p1000.png" },
				names(new File(folder, "a")));
		assertArrayEquals(new String[] { "a", "a.pdf1.png", "tempa.pdf1.txt" }, names(folder));
		// No b folder exists, so this image cannot be moved and MovePngs must throw IOException.
		assertTrue(new File(folder, "tempb.pdf1.png").createNewFile());
		try {
			Convert.MovePngs("b", folder, folder.getCanonicalPath());
			fail("a page image that cannot be moved must be reported");
		} catch (IOException expected) {
		}
	}
}
