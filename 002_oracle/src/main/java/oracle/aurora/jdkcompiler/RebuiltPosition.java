/*
 * Wraps an error position reported against generated Java and maps its line and column back to the
 * sqlj source through a SourceMapper. The source and the line text come from the far entity behind
 * the translated one.
 */
package oracle.aurora.jdkcompiler;

import oracle.aurora.compiler.ErrorPosition;
import oracle.aurora.compiler.ExternalEntity;

import sqlj.tools.SourceMapper;

/**
 * Represents Java Errors located based on original line numbers.
 */
class RebuiltPosition extends ErrorPosition {
    ErrorPosition nearPosition;
    SourceMapper mapper;

    RebuiltPosition(ErrorPosition nearPosition, SourceMapper mapper) {
        this.nearPosition = nearPosition;
        this.mapper = mapper;
    }

    private SqljInterface.TransformedSqljSource getNearSource() {
        return (SqljInterface.TransformedSqljSource)nearPosition.getSource();
    }

    /**
     * tgtLineToSrc stores its result in the mapper, so it must run before startLine or startCol
     * reads it.
     */
    public int getLine() {
        int line = nearPosition.getLine();
        mapper.tgtLineToSrc(line, 0);
        return mapper.startLine();
    }

    public int getColumn() {
        mapper.tgtLineToSrc(nearPosition.getLine(), nearPosition.getColumn());
        return mapper.startCol();
    }

    public ExternalEntity getSource() {
        return getNearSource().farSource;
    }
    
    public String getLineString() {
        return getNearSource().getFarMapper().getLine(getLine());
    }
}
