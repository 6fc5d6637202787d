/*
 * Checks MKDir and MoveDirectoryContents, which answer NativeInvoke with "true" or "false".
 */
package org.dorvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FileTest extends GameCase {
	@Test
	public void mkdirMakesNestedFoldersAndAcceptsExistingOnes() throws Exception {
		File dir = new File(app.getFilesDir(), "a/b/c");
		assertEquals("true", ni("MKDir", dir.getPath()));
		assertTrue(dir.isDirectory());
		// A folder that already exists still answers "true".
		assertEquals("true", ni("MKDir", dir.getPath()));
	}

	@Test
	public void moveDirectoryContentsKeepsRelativePathsAndReplacesFiles() throws Exception {
		File src = new File(app.getFilesDir(), "update");
		File dst = new File(app.getFilesDir(), "res");
		new File(src, "images/ui").mkdirs();
		Files.write(new File(src, "images/ui/button.png").toPath(), "new".getBytes());
		Files.write(new File(src, "config.json").toPath(), "{}".getBytes());
		new File(dst, "images/ui").mkdirs();
		Files.write(new File(dst, "images/ui/button.png").toPath(), "old".getBytes());

		// The parameter is "source###target"; files keep their paths relative to the source, and
		// button.png overwrites the "old" copy already in the target.
		assertEquals("true", ni("MoveDirectoryContents", src + "###" + dst));
		assertEquals("new", new String(Files.readAllBytes(new File(dst, "images/ui/button.png").toPath())));
		assertEquals("{}", new String(Files.readAllBytes(new File(dst, "config.json").toPath())));
		// Moved files no longer exist under the source.
		assertFalse(new File(src, "images/ui/button.png").exists());

		// A missing source folder answers "false".
		assertEquals("false", ni("MoveDirectoryContents", new File(app.getFilesDir(), "missing") + "###" + dst));
	}
}
