package oracle.aurora.compiler;

/**
 * An entity whose content is made from another one, the far entity.
 */
public interface TransformedExternalEntity {
    public ExternalEntity getFarEntity();
}
