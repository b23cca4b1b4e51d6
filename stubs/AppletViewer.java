/*
 * A stand-in for the web browser or appletviewer that hosts the applet, since none runs here.
 * "java AppletViewer PAGE.html" reads the page's first <applet> tag, creates the applet with its
 * parameters in a window and calls init() and start(). Instead of a status line and navigation it
 * prints "status: MESSAGE" and "showDocument: URL TARGET" on stdout.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer implements AppletStub, AppletContext {
  private static final Pattern APPLET = Pattern.compile(
      "<applet\\b([^>]*)>(.*?)(?:</applet>|\\z)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  private static final Pattern PARAM = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
  private static final Pattern ATTRIBUTE =
      Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

  // the page's URL, which is the document base and the code base
  private final URL page;
  // the <param> tags, looked up without regard to case
  private final Map<String, String> parameters = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  final Frame frame;
  final Applet applet;

  public static void main(String[] args) throws Exception {
    new AppletViewer(new File(args[0]).toURI().toURL());
  }

  public AppletViewer(URL page) throws Exception {
    this.page = page;
    String html;
    try (InputStream in = page.openStream()) {
      html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    Matcher tag = APPLET.matcher(html);
    if (!tag.find()) {
      throw new IllegalArgumentException("no <applet> tag in " + page);
    }
    Map<String, String> attributes = attributes(tag.group(1));
    Matcher param = PARAM.matcher(tag.group(2));
    while (param.find()) {
      Map<String, String> nameAndValue = attributes(param.group(1));
      parameters.put(nameAndValue.get("name"), nameAndValue.get("value"));
    }
    String code = attributes.get("code").replaceFirst("\\.class$", "");
    applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
    applet.setStub(this);

    // as appletviewer does: hidden, displayable and at its size for init(), then shown and started
    Dimension size = new Dimension(
        Integer.parseInt(attributes.get("width")), Integer.parseInt(attributes.get("height")));
    frame = new Frame("Applet Viewer: " + code);
    applet.setVisible(false);
    applet.setPreferredSize(size);
    applet.setSize(size);
    frame.add(applet);
    frame.addNotify();
    applet.init();
    applet.setVisible(true);
    frame.pack();
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    frame.setVisible(true);
    applet.start();
    System.out.println("info: " + applet.getAppletInfo());
  }

  private static Map<String, String> attributes(String tag) {
    Map<String, String> attributes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    Matcher attribute = ATTRIBUTE.matcher(tag);
    while (attribute.find()) {
      String value = attribute.group(2) != null ? attribute.group(2)
          : attribute.group(3) != null ? attribute.group(3) : attribute.group(4);
      attributes.put(attribute.group(1), value);
    }
    return attributes;
  }

  // AppletStub

  public boolean isActive() {
    // Always true here, even during init(). A real host reports true only from just before start()
    // until stop().
    return true;
  }

  public URL getDocumentBase() {
    return page;
  }

  public URL getCodeBase() {
    // The page's own URL is returned. A real host uses the directory that holds the applet's code.
    return page;
  }

  public String getParameter(String name) {
    return parameters.get(name);
  }

  public AppletContext getAppletContext() {
    return this;
  }

  /**
   * The size is ignored here, unlike a real host, which resizes the applet.
   */
  public void appletResize(int width, int height) {
  }

  // AppletContext: the status line and navigation are printed; the rest does nothing

  public void showStatus(String status) {
    System.out.println("status: " + status);
  }

  public void showDocument(URL url) {
    showDocument(url, "_self");
  }

  public void showDocument(URL url, String target) {
    System.out.println("showDocument: " + url + " " + target);
  }

  public AudioClip getAudioClip(URL url) {
    return null;
  }

  public Image getImage(URL url) {
    return null;
  }

  public Applet getApplet(String name) {
    return null;
  }

  public Enumeration<Applet> getApplets() {
    // Returns null, where a real context returns an enumeration that includes this applet.
    return null;
  }

  public void setStream(String key, InputStream stream) {
  }

  public InputStream getStream(String key) {
    return null;
  }

  public Iterator<String> getStreamKeys() {
    return null;
  }
}
