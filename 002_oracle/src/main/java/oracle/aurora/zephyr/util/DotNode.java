package oracle.aurora.zephyr.util;

/**
 * Node and edge attributes for GraphViz output, where edge queries take the other endpoint. Debug
 * casts dotNodeTransformer results to this type before adding them.
 */
public interface DotNode {
  
  // HTML syntax prefix, for node label
  public static final String LABEL_PREFIX =  
   "<<TABLE BORDER=\"0\" CELLBORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"1\">" ;
  
  /**
   * The extra outer angle brackets in the prefix and this suffix make GraphViz read the label as
   * HTML-like, so the two must stay paired.
   */
  public static final String LABEL_SUFFIX = "</TABLE>>";
  
  //HTML syntax for labels 
  public static final String LABEL_HEADER_PREFIX = "<TR><TD CELLSPACING=\"0\" ALIGN=\"CENTER\">";
  
  public static final String LABEL_HEADER_SUFFIX = "</TD></TR>";
  
  public static final String LABEL_ITEM_PREFIX = "<TR><TD CELLSPACING=\"0\" ALIGN=\"LEFT\">";
  
  public static final String LABEL_ITEM_SUFFIX = "</TD></TR>";
  
  //GraphViz node styles encoding (NOTE - should correspond to the array below)
  public static final int STYLE_SOLID = 0;
  /**
   * The STYLE_ values index STYLES: STYLE_FILLED is 5 and STYLES[5] is "filled". Adding a style
   * means changing both.
   */
  public static final int STYLE_DASHED = 1;
  public static final int STYLE_DOTTED = 2;
  public static final int STYLE_INVIS = 3;
  public static final int STYLE_BOLD = 4;
  public static final int STYLE_FILLED = 5;
  public static final int STYLE_DIAGNONALS = 6;
  public static final int STYLE_ROUNDED = 7;
  
  //GraphViz node styles (NOTE - should correspond to STYLE_ constants above)
  public static final String[] STYLES = { "solid", "dashed", "dotted", "invis", "bold", "filled", "diagonals", "rounded" };
  
  //GraphViz Brewer color scheme ( usage: [x]/[scheme]/[number] ; e.g. "/BLUES9/2"
  public static final String COLOR_TEXT_RED = "/REDS6/4";
  /**
   * For example, "/REDS7/2" is color 2 of the seven-color reds scheme.
   */
  public static final String COLOR_DARK_RED = "/REDS7/3";
  public static final String COLOR_MED_RED = "/REDS7/2";
  public static final String COLOR_LIGHT_RED = "/REDS7/1";
  public static final String COLOR_MED_GREY = "/GREYS9/3";
  public static final String COLOR_LIGHT_GREY = "/GREYS9/2";
  public static final String COLOR_LIGHT_GREEN = "/GREENS7/1";
  public static final String COLOR_LIGHT_BLUE = "/BLUES7/1";
  public static final String COLOR_LIGHT_YELLOW = "/YLORBR9/1";
  
  //HTML suffixes and prefixes for colored and dotted text labels 
  public static final String RED_FONT_PREFIX = "<FONT COLOR=\""+COLOR_TEXT_RED+"\">";
  public static final String FONT_SUFFIX = "</FONT>";
  
  int nodeIdentifier();

  String nodeLabel();

  int nodeStyle();

  String nodeColor();

  String nodeFillColor();

  int edgeWeight(DotNode neighbor);

  int edgeStyle(DotNode neighbor);

  String edgeColor(DotNode neighbor);

  String edgeLabel(DotNode neighbor);

  boolean shouldSinkNode();

  boolean shouldUnconstrainEdge(DotNode neighbor);

  
}
