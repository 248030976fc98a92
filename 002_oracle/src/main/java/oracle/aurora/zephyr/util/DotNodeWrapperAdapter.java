/*
 * Wraps another DotNode. Node queries are forwarded to it unchanged, while each edge query first
 * passes the neighbour through the subclass's transform, so the delegate sees neighbours in the
 * form transform returns.
 */
package oracle.aurora.zephyr.util;

public abstract class DotNodeWrapperAdapter implements DotNode {
  
  private DotNode _delegate;
  
  public DotNodeWrapperAdapter(DotNode delegate) {
    _delegate = delegate;
  }
  
  public DotNode delegate() {
    return _delegate;
  }
  
  /**
   * Subclasses map a neighbour node before it is handed to the delegate's edge methods.
   */
  public abstract DotNode transform(DotNode node);

  //Default implementations simply delegate to wrapped DotNode
  
  public    int nodeIdentifier() { return _delegate.nodeIdentifier(); }
  
  public String nodeLabel() { return _delegate.nodeLabel(); }
  
  public int nodeStyle() { return _delegate.nodeStyle(); }
  
  public String nodeColor() { return _delegate.nodeColor(); }
  
  public String nodeFillColor() { return _delegate.nodeFillColor(); }

  /**
   * The neighbour is transformed first, so weight, style, colour, label and constraint are decided
   * by the delegate for the mapped node.
   */
  public int edgeWeight(DotNode neighbor) { return _delegate.edgeWeight(transform(neighbor)); }
  
  public int edgeStyle(DotNode neighbor) {  return _delegate.edgeStyle(transform(neighbor)); }
  
  public String edgeColor(DotNode neighbor) {  return _delegate.edgeColor(transform(neighbor)); }

  public String edgeLabel(DotNode neighbor) {  return _delegate.edgeLabel(transform(neighbor)); }
  
  public boolean shouldSinkNode() { return _delegate.shouldSinkNode(); }

  public boolean shouldUnconstrainEdge(DotNode neighbor) { return _delegate.shouldUnconstrainEdge(transform(neighbor)); }

  
  
}
