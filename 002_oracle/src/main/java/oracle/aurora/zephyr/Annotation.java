package oracle.aurora.zephyr;

/**
 * An annotation that can be attached to arbitrary objects.
 */
public interface Annotation {

    /**
     * Place the annotation on the parameterized object
     */
    Object annotate(Object obj);

    /**
     * Return the Annotation object, NOT the object we are currently annotating
     */
    Object getAnnotation();
}
