import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;

public class TextButton extends Applet {
  private Color outline;

  // button state: 0 = normal, 1 = hover, 2 = pressed
  private int buttonState;
  
  // the color of the button
  private Color bgcolor;
  
  // the link url
  private URL dir;

  // document base; never assigned, so always null
  private URL docBase;

  // code base; unused
  private URL codeBase;

  // The page the button will go to
  private String page;
  
  // the target for the button
  private String target;
  
  // The x coordinate for the text
  private int x;
  
  // The y coordinate for the text
  private int y;

  // the width of the text
  private int textWidth;

  // the height of the text
  private int textHeight;

  // The text for the button
  private String text;
  
  // The font for the text
  private Font font;

  // The metrics for the font for the text
  private FontMetrics fontMetrics;

  // the color of the text
  private Color textcolor;

  // the face of the text
  private String fontface;
  
  // the style of the text
  private String fontstyle;
  
  // if the font is bold
  private String fontbold;
  
  // the size of the text
  private int fontsize;
  
  // color of button with hover
  private Color bghovercolor;
  // color of button when clicked
  private Color bgclickcolor;
  // color of text with hover
  private Color texthovercolor;
  // color of text when clicked
  private Color textclickcolor;
  // the width of the image
  private int width;
  // the height of the image
  private int height;
  // the offscreen graphics
  private Graphics offscreenGraphics;
  // the offscreen image
  private Image offscreenImage;

  
  public void init() {
	System.out.println("(C)copyright 1999 Example Author");
	// Get the parameters 
	String bgcolorValue = getParameter("bgcolor");
	if (bgcolorValue != null) {
                // The parameter is parsed as hex RGB, such as "FF0000"; a malformed value throws
                // NumberFormatException and init stops.
                bgcolor = new Color(Integer.parseInt(bgcolorValue, 16));
        }
        else {
                bgcolor = Color.black;
        }
        setBackground(bgcolor);

	String textcolorValue = getParameter("textcolor");
	if (textcolorValue != null) {
		textcolor = new Color(Integer.parseInt(textcolorValue, 16));
	} else {
		textcolor = Color.black;
	}

  
	String outlineValue = getParameter("outline");
	if (outlineValue != null) {
                outline = new Color(Integer.parseInt(outlineValue, 16));
        }
        else {
                // Unset outline and state background colors fall back to bgcolor; unset hover
                // and click text colors fall back to textcolor.
                outline = bgcolor;
        }
  
	String bghovercolorValue = getParameter("bghovercolor");
	if (bghovercolorValue != null) {
                bghovercolor = new Color(Integer.parseInt(bghovercolorValue, 16));
        } else {
                bghovercolor = bgcolor;
        }

	String bgclickcolorValue = getParameter("bgclickcolor");
	if (bgclickcolorValue != null) {
                bgclickcolor = new Color(Integer.parseInt(bgclickcolorValue, 16));
        } else {
                bgclickcolor = bgcolor;
        }

	String texthovercolorValue = getParameter("texthovercolor");
	if (texthovercolorValue != null) {
                texthovercolor = new Color(Integer.parseInt(texthovercolorValue, 16));
        } else {
                texthovercolor = textcolor;
        }

	String textclickcolorValue = getParameter("textclickcolor");
	if (textclickcolorValue != null) {
                textclickcolor = new Color(Integer.parseInt(textclickcolorValue, 16));
        } else {
                textclickcolor = textcolor;
        }
  
	text = getParameter("text");
	if (text == null) {
		text = "";
	}
  
	String pageValue = getParameter("page");
	if (pageValue != null) {
                page = new String(pageValue);
        } else {
                page = null;
        }


	String targetValue = getParameter("target");
	if (targetValue != null) {
		target = new String(targetValue);
        } else {
                target = "_self";
        }

	fontface = getParameter("fontface");
	if (fontface == null) {
		fontface = "Arial";
	}
  
	fontstyle = getParameter("fontstyle");
	if (fontstyle == null) {
		fontstyle = "plain";
	}

	fontbold = getParameter("fontbold");
	if (fontbold == null) {
		fontbold = "off";
	}

	try {
		// A missing or non-numeric fontsize falls back to 16.
		fontsize = Integer.parseInt(getParameter("fontsize"));
	} catch (Exception e) {
		fontsize = 16;
	}

	// Any fontstyle other than "plain" gives italic; only "on" turns bold on.
	if (fontstyle.equals("plain")) {
		if (fontbold.equals("on")) {
			font = new Font(fontface, Font.BOLD, fontsize);
		} else {
			font = new Font(fontface, Font.PLAIN, fontsize);
		}
	} else {
		if (fontbold.equals("on")) {
			font = new Font(fontface, Font.BOLD + Font.ITALIC, fontsize);
		} else {
			font = new Font(fontface, Font.ITALIC, fontsize);
		}
	}
	fontMetrics = getFontMetrics(font);
	textHeight = fontMetrics.getHeight();
	textWidth = fontMetrics.stringWidth(text);

	// setup the button area
        width = (size().width - 1);
        height = (size().height - 1);
        // The offscreen image is sized once here, so a later resize is not reflected in it.
        offscreenImage = createImage(size().width, size().height);
        offscreenGraphics = offscreenImage.getGraphics();
  }
  
  /**
   * A value of 1 means hover and 2 means pressed; exiting resets to 0.
   */
  public boolean mouseMove(Event event, int x, int y) {
	// Hover sets the status line to the page parameter, which may be null.
	showStatus(page);
	buttonState = 1;
	repaint();
	return true;
   }

  public boolean mouseDown(Event event, int x, int y) {
	buttonState = 2;
	repaint();
	goThere(page);
	return true;
  }

  public boolean mouseExit(Event event, int x, int y) {
	buttonState = 0;
	repaint();
	return true;
  }

  /**
   * Painting without clearing first avoids flicker, since the offscreen image already covers the
   * whole area.
   */
  public void update(Graphics g) {
	paint(g);
  }

  public void paint(Graphics g) {
        offscreenGraphics.setFont(font);

	// Center the string
	try {
		x = (width - textWidth)/2;
		// The baseline is pushed down by textHeight - 2 because drawString takes the baseline, not
		// the top. Example: height 29, textHeight 19 gives y = 5 + 17 = 22. Integer division never
		// throws here, so the catch does not run.
		y = (height - textHeight)/2 + (textHeight - 2);
	} catch (Exception e) {
		x = 0;
		y = 0;
	}
				      
	if (buttonState == 0) {
		paintBg(offscreenGraphics, bgcolor);
		offscreenGraphics.setColor(bgcolor);
		offscreenGraphics.draw3DRect(1, 1, width - 2, height - 2, true);
		offscreenGraphics.setColor(textcolor);
		offscreenGraphics.drawString(text, x, y);
	} else if (buttonState == 1) {
		paintBg(offscreenGraphics, bghovercolor);
		offscreenGraphics.setColor(bghovercolor);
		offscreenGraphics.draw3DRect(1, 1, width - 2, height - 2, true);
		offscreenGraphics.setColor(texthovercolor);
		offscreenGraphics.drawString(text, x, y);
	} else if (buttonState == 2) {
		paintBg(offscreenGraphics, bgclickcolor);
		offscreenGraphics.setColor(bgclickcolor);
		// The pressed state draws a sunken rectangle and shifts the text by one pixel for a pushed
		// look.
		offscreenGraphics.draw3DRect(1, 1, width - 2, height - 2, false);
		offscreenGraphics.setColor(textclickcolor);
		offscreenGraphics.drawString(text, x + 1, y + 1);
	}
	g.drawImage(offscreenImage, 0, 0, this);
  }

  /**
   * The g argument is ignored; drawing always goes to offscreenGraphics.
   */
  public void paintBg(Graphics g, Color color) {
        offscreenGraphics.setColor(color);
	offscreenGraphics.fillRect(0, 0, width, height);
	offscreenGraphics.setColor(outline);
	offscreenGraphics.drawRect(0, 0, width, height);
  }

  /**
   * A null page does nothing. A MalformedURLException is ignored, so a bad link does nothing.
   */
  public void goThere(String page) {
        // no page parameter: nothing to open
        if (page == null) {
                return;
        }
        try {
                if (page.startsWith("http")) {
                        // docBase is null, so an absolute "http" page resolves on its own with no
                        // base.
                        dir = new URL(docBase, page);
                        getAppletContext().showDocument(dir, target);
                        if (target.equals("_self")) {
                                stop();
                        }
                } else {
                        dir = new URL(getDocumentBase(), page);
                        getAppletContext().showDocument(dir, target);

                        // Same-frame links stop the applet, except in-page anchors and mailto
                        // links, which leave the page loaded.
                        if (target.equals("_self") && !page.startsWith("#") && !page.startsWith("mailto")) {
                                stop();
                        }
                }
        } catch (MalformedURLException e){}
  }
  public String getAppletInfo() {
        return "(C)copyright 1999 Example Author";
  }
}
