/*
 * Tests the TextButton applet by writing an HTML page to a temporary directory, loading it through
 * AppletViewer, dispatching synthetic mouse events to it and painting it into an image. Standard
 * output is captured because the viewer prints the applet info, status messages and navigation
 * requests, which the tests match as substrings. Within a test, output from every open() builds up
 * in one buffer unless it is reset.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextButtonTest {
  /**
   * Values appear unquoted, single-quoted and double-quoted, and one tag is in upper case; the
   * viewer's attribute pattern and case-insensitive maps accept each form.
   */
  private static final String COLOURS = "<param name=bgcolor value=FF0000><param name='textcolor' value='00FF00'>"
      + "<param name=\"bghovercolor\" value=\"FFFF00\"><PARAM NAME=TextHoverColor VALUE=00FFFF>"
      + "<param name=bgclickcolor value=FF00FF><param name=textclickcolor value=808080>";

  @TempDir
  Path dir;
  private AppletViewer viewer;
  private URL pageUrl;
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final PrintStream stdout = System.out;

  @BeforeEach
  void captureStdout() {
    // Autoflush pushes each println into the buffer before a test reads it.
    System.setOut(new PrintStream(out, true));
  }

  @AfterEach
  void close() throws Exception {
    dispose();
    // Restored only after disposing, so anything printed while the window closes is still
    // captured.
    System.setOut(stdout);
  }

  /** Closes the open viewer's window, after the events already posted to it. */
  private void dispose() throws Exception {
    if (viewer != null) {
      EventQueue.invokeAndWait(viewer.frame::dispose);
    }
  }

  private void open(String params) throws Exception {
    // Closes the previous window, so only one stays open when a test loads several pages.
    dispose();
    Path page = dir.resolve("page.html");
    Files.writeString(page, "<html><applet code=\"TextButton.class\" width=\"160\" height=\"40\">"
        + "<param name=text value=\"Go there\">" + params + "</applet></html>");
    // Kept so tests can build expected URLs, since the viewer uses the page URL as the document
    // base.
    pageUrl = page.toUri().toURL();
    viewer = new AppletViewer(pageUrl);
  }

  /** Dispatches mouse events of the given ids to the applet, then paints it into an image. */
  private BufferedImage after(int... ids) throws Exception {
    BufferedImage image = new BufferedImage(160, 40, BufferedImage.TYPE_INT_RGB);
    // dispatchEvent runs the applet's handlers on this thread, so the paint sees the state the
    // events leave.
    EventQueue.invokeAndWait(() -> {
      for (int id : ids) {
        // Every event lands at (80, 20), the centre of the 160x40 applet.
        viewer.applet.dispatchEvent(new MouseEvent(viewer.applet, id, 0, 0, 80, 20, 0, false));
      }
      viewer.applet.paint(image.getGraphics());
    });
    return image;
  }

  private static int background(BufferedImage image) {
    // The mask drops the alpha byte so results compare with plain 0xRRGGBB values; pixel (3, 3) is
    // read as the background.
    return image.getRGB(3, 3) & 0xFFFFFF;
  }

  private static boolean has(BufferedImage image, int rgb) {
    for (int x = 0; x < image.getWidth(); x++) {
      for (int y = 0; y < image.getHeight(); y++) {
        if ((image.getRGB(x, y) & 0xFFFFFF) == rgb) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  void showsTheButtonInItsColours() throws Exception {
    open(COLOURS);
    BufferedImage image = after();
    assertEquals(0xFF0000, background(image));
    assertTrue(has(image, 0x00FF00));

    open("");
    assertEquals(0x000000, background(after()));
  }

  @Test
  void printsTheAppletInfo() throws Exception {
    open("");
    // The viewer prints this line after start(), so it is already buffered once open() returns.
    assertTrue(out.toString().contains("info: (C)copyright 1999 Example Author\n"));
  }

  @Test
  void hoverShowsThePageInTheStatusLineAndHoverColours() throws Exception {
    open(COLOURS + "<param name=page value=other.html>");
    BufferedImage image = after(MouseEvent.MOUSE_MOVED);
    assertTrue(out.toString().contains("status: other.html\n"));
    assertEquals(0xFFFF00, background(image));
    assertTrue(has(image, 0x00FFFF));
  }

  @Test
  void pressOpensThePage() throws Exception {
    open(COLOURS + "<param name=page value=other.html><param name=target value=_top>");
    assertEquals(0xFF00FF, background(after(MouseEvent.MOUSE_PRESSED)));
    // A relative page resolves against the page URL, e.g. other.html beside page.html, and the
    // target parameter is passed through.
    assertTrue(out.toString().contains("showDocument: " + new URL(pageUrl, "other.html") + " _top\n"));

    open("<param name=page value=other.html>");
    after(MouseEvent.MOUSE_PRESSED);
    // With no target parameter, the expected target is _self.
    assertTrue(out.toString().contains("showDocument: " + new URL(pageUrl, "other.html") + " _self\n"));

    open("<param name=page value=http://localhost/a/b.html>");
    after(MouseEvent.MOUSE_PRESSED);
    assertTrue(out.toString().contains("showDocument: http://localhost/a/b.html _self\n"));

    open("");
    // Clears output from earlier opens, so only this press is checked.
    out.reset();
    after(MouseEvent.MOUSE_PRESSED);
    assertFalse(out.toString().contains("showDocument"));
  }

  @Test
  void leaveRestoresTheBackground() throws Exception {
    open(COLOURS);
    assertEquals(0xFF0000, background(after(MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_EXITED)));
  }

  @Test
  void unsetHoverAndClickColoursFallBackToTheNormalOnes() throws Exception {
    open("<param name=bgcolor value=FF0000><param name=textcolor value=00FF00>");
    // Both hover and press are expected to keep the normal colours.
    for (int id : new int[] {MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_PRESSED}) {
      BufferedImage image = after(id);
      assertEquals(0xFF0000, background(image));
      assertTrue(has(image, 0x00FF00));
    }
  }
}
