/*
 * Builds Graphviz DOT source text in one StringBuffer. The make* factories pick a header for a
 * top-level digraph, a cluster, a plain subgraph or an interval layout, and the add* methods then
 * append node, edge and interval statements. Calls go create, add, finish, then printDot, and an
 * inner printer is finished before addSubGraph copies its text into an outer one. Top-level graphs
 * sit between the start and end marker lines.
 */
package oracle.aurora.zephyr.util;

import java.util.HashMap;

public class DotPrinter {

    protected StringBuffer _sb;


    /**
     * Static and never reset, so clusters get distinct names such as cluster0 and cluster1 across
     * all printers; Graphviz draws a subgraph as a boxed cluster only when its name starts with
     * cluster.
     */
    protected static int _nonce = 0;

    protected static final int TYPE_DIGRAPH = 1;
    protected static final int TYPE_CLUSTER = 2;
    protected static final int TYPE_SUBGRAPH = 3;
    protected static final int TYPE_INTERVALS = 4;

    protected int _type;

    public static final String GRAPH_START_COMMENT="##DIGRAPH_START: ";
    public static final String GRAPH_END_COMMENT="##DIGRAPH_END ";

    public static final int FONTSIZE = 10;

    private DotPrinter(int type, String lab, boolean pageSized){

        // A null or empty label becomes a fixed placeholder, so the marker line and graph label
        // are never blank; makeIntervalGraph always takes this path.
        if (lab ==null ||lab.equals("")) { lab="* UNNAMED *"; };

        _sb=new StringBuffer();
        _type=type;
        // Nested graphs get a plain ## line instead of the start marker, so only top-level graphs
        // are bracketed by the start and end markers.
        if ((_type==TYPE_SUBGRAPH)||(_type==TYPE_CLUSTER)) { _sb.append("##  "); }
        else { _sb.append(GRAPH_START_COMMENT); }
        _sb.append(lab);
        _sb.append("\n");

        switch(type){
        case TYPE_DIGRAPH:
            _sb.append("digraph G {\n");
            _sb.append("graph [");
            if (pageSized)
        	_sb.append("page=\"8.5, 11\", size=\"7.5, 10\",");
            _sb.append("orientation=portrait, label = \"");
            _sb.append(lab);
            _sb.append("\", labelloc=\"t\"]");
            break;
        case TYPE_CLUSTER:
        	_sb.append("subgraph cluster");
        	_sb.append(_nonce++);
        	_sb.append("{\n");
        	_sb.append("fontsize = " + FONTSIZE + ";" );
        	_sb.append("label = \"");
        	_sb.append(lab);
        	_sb.append("\";");
        	break;
        case TYPE_SUBGRAPH:
        	_sb.append("{\n");
        	break;
        case TYPE_INTERVALS:
            _sb.append("digraph G {\n");
            _sb.append("graph [");
            if (pageSized)
        	_sb.append("page=\"45, 45\", size=\"45, 45\", ");
            _sb.append("orientation=landscape]\n");
            break;
	    default:
	    }

        // Every kind of graph, nested ones included, makes boxes the default node shape for what
        // follows.
        _sb.append("node [shape=\"box\"]\n");

    }

    /**
     * This type of DotPrinter graph has a fixed-width,
     * the syntax is very different and less flexible
     * suitable for printing out long thin Dominator graphs
     */
    protected int _intervalID;
    /**
     * Maps each node given to addInterval to its row; only makeIntervalGraph creates it, so
     * addInterval needs a printer from that factory.
     */
    protected HashMap _intervalMap;

    public static DotPrinter makeIntervalGraph(){
        DotPrinter dp= new DotPrinter(TYPE_INTERVALS,"",true);
        dp._intervalMap=new HashMap();
        return dp;
    }

    public static DotPrinter makeDiGraph(){
        return makeDiGraph("");
    }

    public static DotPrinter makeDiGraph(boolean pageSized){
        return makeDiGraph("", pageSized);
    }

    public static DotPrinter makeDiGraph(String graphLabel){
        return makeDiGraph(graphLabel,true);
    }

    public static DotPrinter makeDiGraph(String graphLabel, boolean pageSized){
        return new DotPrinter(TYPE_DIGRAPH, graphLabel, pageSized);
    }

    public static DotPrinter makeSubGraph(String subGraphLabel){
        return new DotPrinter(TYPE_SUBGRAPH,subGraphLabel, true);
    }

    public static DotPrinter makeCluster(String subGraphLabel){
        return new DotPrinter(TYPE_CLUSTER,subGraphLabel, true);
    }

    /**
     * Copies the other printer's text as it is now, so finish it first to include its closing
     * brace; anything added to it later is not seen here.
     */
    public void addSubGraph(DotPrinter dp){
    	_sb.append(dp.printDot());
    }



    /**
     * DotNode objects supply their own number; any other object uses the absolute value of its
     * hashCode, so distinct objects with equal hash codes become one DOT node.
     */
    private int nodeIdentifier(Object n){
        return  n instanceof DotNode ? ((DotNode)n).nodeIdentifier() : Math.abs(n.hashCode());
    }

    protected static final float INTERVAL_HSCALE = .05f;
    protected static final float INTERVAL_VSCALE = .25f;

    /**
     * Draws one fixed-size box per range, 0.05 wide per unit of length, on its node's row.
     * Example: node id 42, start 10, end 30 gives DOT id 4200010, width 1.0, x 0.05*(10+10)=1.0,
     * and on row 2 y 0.5.
     */
    public void addInterval(Object node, String label, int start, int end){
        int intervalID=findIntervalID(node);
        _sb.append(nodeIdentifier(node));
        _sb.append("000");
        _sb.append(start);
        _sb.append(" [label =\"");
        _sb.append(label);
        _sb.append("\", fontsize=" + FONTSIZE + ", fixedsize=true ");
        _sb.append(", width=\"");
        _sb.append(INTERVAL_HSCALE*(end-start));
        _sb.append("\", height=\"");
        _sb.append(INTERVAL_VSCALE);
        _sb.append("\", pos=\"");
        // (end-start)/2 is integer division, so an odd length rounds the centre down before
        // scaling.
        _sb.append(INTERVAL_HSCALE *(start+(end-start)/2));
        _sb.append(", ");
        _sb.append(INTERVAL_VSCALE * intervalID);
        _sb.append("\" ];");
        _sb.append("\n");
    }

    public void addNode(Object node, String label){
        _sb.append(nodeIdentifier(node));
        _sb.append(" [label=\"");
        _sb.append(label);
        _sb.append("\", fontsize=" + FONTSIZE + "];");
        _sb.append("\n");
    }

    public void addEdge(Object from, Object to, String label){
        _sb.append(nodeIdentifier(from));
        _sb.append(" -> ");
        _sb.append(nodeIdentifier(to));
        // A null or empty label writes just from -> to with no attribute list.
        if (!(label==null || label.equals(""))) {
            _sb.append(" [label=\"");
            _sb.append(label);
            _sb.append("\", fontsize=" + FONTSIZE + "];");
        }
        _sb.append("\n");
    }

    public void addNode(DotNode node){
        boolean sink=node.shouldSinkNode();
        // A sink node is wrapped in its own rank=sink group, which Graphviz puts on the bottom
        // rank; the group is closed after the attributes.
        if (sink)
            _sb.append("{ rank=sink\n");
        _sb.append(node.nodeIdentifier());
        _sb.append(" [label=");

        String lab=node.nodeLabel();
        // A label starting with < is written unquoted as an HTML-like label with [ and ] turned
        // into entities; any other label is quoted, and a missing one becomes "".
        if (lab != null && lab.length() > 0) {
            char c = lab.charAt(0);
            if (c == '<') {
                // Html-like label
                _sb.append(escapeStringToHTML(lab));
            }
            else  {
                // Plain-string label
                _sb.append("\"");
                _sb.append(lab);
                _sb.append("\"");
            }
        }
        else {
            _sb.append("\"\"");
        }

        _sb.append(", fontsize=");
        _sb.append(FONTSIZE);

        int style=node.nodeStyle();
        // Style 0 and indexes outside DotNode.STYLES add no style attribute.
        if (style!=0 && style >=0 && style < DotNode.STYLES.length) {
              _sb.append(", style=");
              _sb.append(DotNode.STYLES[style]);
        }

        String fillColor=node.nodeFillColor();
        if (fillColor !=null){
            _sb.append(", fillcolor=\""+fillColor+"\"");
        }
        
        String color=node.nodeColor();
        if (color !=null){
            _sb.append(", color=\""+color+"\"");
        }
        
        _sb.append("]\n");
        if (sink)
            _sb.append("}\n");
    }

    /**
     * All attributes come from the source node, asked about this target; the weight is always
     * written, so the bracket list is never empty.
     */
    public void addEdge(DotNode from, DotNode to){
        _sb.append(from.nodeIdentifier());
        _sb.append(" -> ");
        _sb.append(to.nodeIdentifier());
        String label=from.edgeLabel(to);
        _sb.append(" [weight=");
        _sb.append(from.edgeWeight(to));
        if (!(label==null || label.equals(""))) {
            _sb.append(",label=\"");
            _sb.append(label);
            _sb.append("\", fontsize=");
            _sb.append(FONTSIZE);
        }

        int style=from.edgeStyle(to);
        if (style!=0 && style >=0 && style < DotNode.STYLES.length) {
              _sb.append(", style=");
              _sb.append(DotNode.STYLES[style]);
        }

        // constraint=false tells Graphviz to ignore this edge when ranking nodes.
        if (from.shouldUnconstrainEdge(to)){
              _sb.append(", constraint=false");
        }
        
        String color=from.edgeColor(to);
        if (color !=null){
            _sb.append(", color=\""+color+"\"");
        }
        
        _sb.append("]\n");

    }
    
    /** convert [] to HTML entities */
    public String escapeStringToHTML(String s){
        // Example: <a[1]> becomes <a&#91;1&#93;>.
        return s.replace("[", "&#91;").replace("]","&#93;");
    }

    /**
     * Closes the brace opened by the header; top-level graphs also get the end marker, which has
     * no trailing newline.
     */
    public void finish() {
        _sb.append("}\n");
        if ((_type!=TYPE_SUBGRAPH) && (_type!=TYPE_CLUSTER)) 
            _sb.append(GRAPH_END_COMMENT);
    }

    public String printDot() {
        return _sb.toString();
    }



    /**
     * Rows are handed out 0, 1, 2 in the order nodes first appear, and a node seen again keeps its
     * row; keys match by equals and hashCode.
     */
    private int findIntervalID(Object node){
        Integer idObj=(Integer)_intervalMap.get(node);
        if (idObj == null){
            idObj= new Integer(_intervalID++);
            _intervalMap.put(node, idObj);
        }
        return idObj.intValue();
    }

}
