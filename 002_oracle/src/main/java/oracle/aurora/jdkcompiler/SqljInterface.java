/*
 * Puts sqlj translation in front of a far compiler interface. Finders and the source list from
 * argument parsing both pass through transform, which scans each source entity and wraps those
 * with sqlj content in TransformedSqljSource. A wrapped entity translates lazily on first read:
 * SqljTranslator runs against a CaptureTranslation that catches the generated Java in memory and
 * builds a SourceMapper from it. The far interface then reads that Java, and its errors go through
 * SqljErrorReporter. Its kind 1 outputs for wrapped sources go through UnmappedDestination, which
 * rewrites each method's line numbers back to sqlj lines.
 */
package oracle.aurora.jdkcompiler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Vector;

import oracle.aurora.compiler.ClassFinder;
import oracle.aurora.compiler.CompilerInterface;
import oracle.aurora.compiler.Destination;
import oracle.aurora.compiler.ErrorReporter;
import oracle.aurora.compiler.ExternalEntity;
import oracle.aurora.compiler.ExternalSourceException;
import oracle.aurora.compiler.FinderFactory;
import oracle.aurora.compiler.FwdFinder;
import oracle.aurora.compiler.FwdInterface;
import oracle.aurora.compiler.PositionAnalyzer;
import oracle.aurora.compiler.QName;
import oracle.aurora.compiler.TransformedExternalEntity;
import oracle.aurora.compiler.WriterDestination;
import oracle.aurora.sqljdecl.ParseException;
import oracle.aurora.sqljdecl.SqljDecl;
import oracle.aurora.compiler.CopyIO;
import oracle.aurora.util.classfile.Dig;
import oracle.aurora.util.classfile.Raw;
import oracle.aurora.util.tools.ToolException;

import sqlj.framework.TranslationException;
import sqlj.framework.ide.aurora.SqljTranslator;
import sqlj.tools.SourceMapper;

/**
 * SqljInterface inserts sqlj translation in front of an existing compiler
 * interface.  This layer of interface transforms the input files as
 * needed from sqlj to java, then lets a 'far' interface -- presumably
 * the interface to a java compiler such as jdkcompiler -- process
 * that result.
 *
 *<p>Entities found by the far interface are scanned for sqlj content;
 *those containing it are wrapped in an entity that faithfully
 *reproduces the externally-visible properties of the original
 *ExternalEntity, save that its content is generated with sqlj
 *translation.
 *
 */

public class SqljInterface extends FwdInterface {
    /**
     * Wraps the far reporter once, so every error passing through this layer has its translated
     * positions mapped back to sqlj.
     */
    ErrorReporter reporter;
    String destDir;
    /**
     * Set by -dumptranslation; when true, each translation is written to the far log.
     */
    boolean dumpTranslation = false;
    CopyIO copyIO = new CopyIO ("UTF8");
    /**
     * Options collected from -d, -sqlj.* and -checkfilename, copied in the order seen into each
     * translator's init arguments.
     */
    Vector argVector = new Vector();
    
    public SqljInterface(CompilerInterface farInterface) {
        super(farInterface);
        reporter = new SqljErrorReporter(farInterface.getReporter());
    }
    
    public FinderFactory getFinderFactory() {
        return new MyFinderFactory();
    }

    public ErrorReporter getReporter() {
        return reporter;
    }

    /**
     * Lets the far interface parse first, then checks this layer's options at the same index. It
     * returns the larger of the two consumed positions, so an argument taken by either layer is
     * skipped. Example: for -d out at argc 3 this layer reaches 5, and if the far interface also
     * returned 5, then 5 is returned.
     */
    public int interpretArg(String argv[], int argc, Vector sources) {
        int newArgc = getFar().interpretArg(argv, argc, sources);
        int myNewArgc = argc;
        
        // Once argc has run past the end the source list is complete, so each entry is replaced in
        // place by its transformed form.
        if (argc >= argv.length) {
            for (int ixSource=0; ixSource < sources.size(); ixSource++) {
                ExternalEntity transformed = transform((ExternalEntity)sources.elementAt(ixSource));
                sources.setElementAt(transformed, ixSource);
            }
        }
        else if (argv[argc].equals("-dumptranslation") ) {
            dumpTranslation = true;
            myNewArgc = argc+1;
        }
        else if (argv[argc].equals("-d")  && argc+1 < argv.length) {
            argVector.addElement(argv[argc]);
            argVector.addElement(argv[argc+1]);
            myNewArgc = argc+2;
        }
        else if (argv[argc].startsWith("-sqlj.")  ) {
            argVector.addElement(argv[argc]);
            myNewArgc = argc+1;
        }
        else if (argv[argc].startsWith("-checkfilename")) { 
	    // SQLJ will handle the filename processing
            argVector.addElement(argv[argc]);
            myNewArgc = argc+1;
        }

        if (myNewArgc > newArgc) newArgc = myNewArgc;
        return newArgc;
    }

    /**
     * Get a destination to which the Java compiler can leave an output
     * class file.
     * @param source The original source (i.e., a java file) whose compilation
     *      gave rise to this 'result'.  Elements may be a ExternalEntity
     *      from a different part of the compilation -- maybe from a
     *      different compiler.
     * @param name The qualified name to be assigned to the output.  The name
     *      of the file should be derived from this name.
     */
    public Destination getDestination(
        ExternalEntity source, QName name, int kind) throws FileNotFoundException {
            Destination destination;
            // Outputs of a translated source are requested from the far interface under the
            // original entity, so their names and paths come from the sqlj file.
            if (source instanceof TransformedSqljSource) {
                TransformedSqljSource tSource = (TransformedSqljSource) source;
                ExternalEntity fSource = tSource.farSource;
                destination = getFar().getDestination(fSource, name, kind);
                // Kind 1 outputs are wrapped so that their bytes, parsed as a class file on close,
                // carry sqlj line numbers; other kinds pass through unchanged.
                if (kind == 1) {
                    SourceMapper mapper = tSource.getSqljToJavaLineMappper();
                    destination = new UnmappedDestination(mapper, destination);
                }
            }
            else
                destination = getFar().getDestination(source, name, kind);
            return destination;
    }

    /**
     * Finder factory whose finders apply sqlj transformation to what the
     * far interface finds.
     */
    class MyFinderFactory implements FinderFactory {
        /**
         * Each finder wraps the far factory's finder for the same source, so every entity it finds
         * passes through transform.
         */
        public ClassFinder finder(ExternalEntity source) {
            return new MyFinder(getFar().getFinderFactory().finder(source));
        }

        public void close() {}
    }

    class MyFinder extends FwdFinder {
        MyFinder(ClassFinder farFinder) {
            super(farFinder);
        }
        /**
         * A null from the far finder stays null, since transform returns null as given.
         */
        public ExternalEntity find(QName name) {
            return transform(farFinder.find(name));
        }

        /**
         * Find a name, returning a file of a specified kind.
         * @param name The QName denoting indicating the class to find.
         * @param kind A code, from FinderFactory, denoting JAVA=source file,
         *      CLASS=class file.
         */
         public ExternalEntity find(QName name, int kind) {
             return transform(farFinder.find(name, kind));
         }

         public String toString() {
             return "SqljInterface.Finder " + farFinder;
         }
    }


    ExternalEntity transform(ExternalEntity farEntity) {
        ExternalEntity result = farEntity;
        // Only entities of kind 0 are scanned; other kinds and null are returned unchanged.
        if (farEntity != null  &&  farEntity.isKind(0)) {
        	boolean useSqlj = false;
        	try {
        		SqljDecl scanner = SqljDecl.run(farEntity.getPath(), farEntity.getReader());
        		useSqlj = scanner.isSqljPresent();
        	}
        	catch (ParseException e) {
        		useSqlj = true;
        	}
        	catch (IOException e){
        		useSqlj = true;
        	}
            if (useSqlj)
                result = new TransformedSqljSource(farEntity);
        }
        return result;
    }


    /**
     * Provide sqlj transformation capability for an external file.
     */
    class TransformedSqljSource
        extends ExternalEntity implements TransformedExternalEntity {
        /**
         * farSource is the entity the far interface found; translated and sourceMapper stay null
         * until getTranslated succeeds, and farMapper stays null until getFarMapper is first
         * called.
         */
        ExternalEntity farSource;
        String translated;
        SourceMapper sourceMapper;
        PositionAnalyzer farMapper;
        
        String pkg;

        TransformedSqljSource(ExternalEntity farSource) {
            // Kind 0 is passed to the superclass, but isKind answers from farSource.
            super(0);
            this.farSource = farSource;
        }

        String getTranslated() throws IOException {
            // Translation runs once per wrapper after it succeeds; if it throws, translated stays
            // null and the next call tries again.
            if (translated == null) {
                farSource.getReader();
                // The capturing interface keeps the generated Java for this source and forwards
                // every other output to the far interface.
                CaptureTranslation sqljInterface = new CaptureTranslation(getFar(), farSource);
                try {
                    SqljTranslator translator = 
                        new SqljTranslator(sqljInterface);
                    // argVector is copied afresh on each translation, so every option recorded so
                    // far reaches this translator.
                    String argvStrings[] = new String[argVector.size()];
                    argVector.copyInto(argvStrings);
                    translator.init(argvStrings);
                    boolean ok = translator.translateForCompiler(farSource);
                    // A false result joins the exception path, so both kinds of failure surface as
                    // ExternalSourceException carrying the message.
                    if (!ok) throw new TranslationException("sqlj translation failed");
                }
                catch (TranslationException e) {
                    throw new ExternalSourceException(e.getMessage());
                }
                // The mapper is built from the captured text, so it converts lines of the
                // generated Java to sqlj lines.
                translated = sqljInterface.getCaptured();
                sourceMapper = sqljInterface.getMapper();
                // With -dumptranslation the generated Java is written to the far log after a
                // comment naming the source, then the log is flushed.
                if (dumpTranslation) {
                    getFar().getLog().write("/* Sqlj translation of "+farSource.getPath()+" */\n");
                    getFar().getLog().write(translated);
                    getFar().getLog().flush();
                }
            }
            return translated;
        }

        /**
         * Runs the translation first, so that sourceMapper is set before it is returned.
         */
        public SourceMapper getSqljToJavaLineMappper() {
            try { getTranslated(); }
            catch (IOException e) {}
            return sourceMapper;
        }

        /**
         * Built once from the original sqlj entity, so the line text shown for an error is read
         * from the sqlj file and not from the generated Java.
         */
        public PositionAnalyzer getFarMapper() {
            if (farMapper == null)
                farMapper = new PositionAnalyzer(farSource);
            return farMapper;
        }
        public boolean isKind(int category) {
            return farSource.isKind(category);
        }

        /**
         * Each call returns a new reader over the cached translation.
         */
        public Reader getReader() throws IOException {
            return new StringReader(getTranslated());
        }

        /**
         * The translation is encoded by copyIO in UTF8, matching getEncoding, so a byte-level
         * reader decodes the same text.
         */
        public InputStream getStream () throws IOException {
              String s = getTranslated();
              Reader r = copyIO.toReader (s);
              byte[] bytes = copyIO.toEncoded (r, s.length());
              InputStream result = copyIO.toInputStream(bytes);
              return result;
        }           

        public String getEncoding() {
            return "UTF8";
        }
        public QName getQualifiedName() {
            return farSource.getQualifiedName();
        }
        public String getPath() {
            return farSource.getPath();
        }
        public String getNameForClassFile() {
            return farSource.getNameForClassFile();
        }
        public ExternalEntity getFarEntity() {
            return farSource;
        }
        /**
         * A wrapper equals another wrapper of an equal far entity and also equals the far entity
         * itself; CaptureTranslation relies on this when it compares a source with farSource.
         */
        public boolean equals(Object other) {
            if (other == this)
                return true;
            if (other instanceof TransformedSqljSource) {
                ExternalEntity farOther = ((TransformedSqljSource)other).farSource;
                return farSource.equals(farOther);
            }
            else
                return farSource.equals(other);
        }

        /**
         * Hashes as the far entity, consistent with equals.
         */
        public int hashCode() {
            return farSource.hashCode();
        }
        
        public String toString() {
            return "sqlj translation of " + farSource.toString();
        }

        public void setPackage(String pkg) {
            this.pkg = pkg;
        }
    }

    /** 
     * An interface for capturing a sqlj translation.
     */
    class CaptureTranslation extends FwdInterface {
        ExternalEntity farSource;
        /**
         * Collects the generated Java that the translator writes for the source being translated.
         */
        StringWriter writer = new StringWriter();
        String str;
        SourceMapper mapper;

        CaptureTranslation(CompilerInterface farInterface, 
                           ExternalEntity farSource) {
            super(farInterface);
            this.farSource = farSource;
        }

        public Destination 
            getDestination(ExternalEntity source, QName name, int kind) 
            throws FileNotFoundException {

                
                // Only the kind 0 output for the entity being translated is captured; source may
                // be the raw entity or its wrapper, since both equal farSource.
                if (kind == 0  &&  source.equals(farSource))
                    return new WriterDestination (writer, farSource.getPath());

                // Other outputs are unwrapped, so the far interface sees the original entity.
                if (source instanceof TransformedSqljSource)
                    source = ((TransformedSqljSource) source).farSource;

                return getFar().getDestination(source, name, kind);
            }

        /**
         * The first call caches the writer's text and closes the writer; later calls return that
         * cached string.
         */
        String getCaptured() {
            if (str == null) {
                str = writer.toString();
                try {writer.close();} catch (IOException e) {}
            }
            return str;
        }

        /**
         * Built lazily from the captured text, so the translation must be finished before the
         * first call.
         */
        SourceMapper getMapper() {
            if (mapper == null) {
                mapper = new SourceMapper(new StringReader(getCaptured()));
            }
            return mapper;
        }
    }

    /**
     * Creates Destination that transforms line and column position within a 
     * class file.
     */
    class UnmappedDestination implements Destination {
        SourceMapper mapper;
        Destination farDestination;

        UnmappedDestination(SourceMapper mapper, Destination farDestination) {
            this.mapper = mapper;
            this.farDestination = farDestination;
        }

        /**
         * Return an output stream for the destination.
         * The client can write an array of bytes to this stream;
         * the stream should be closed, so the bytes are
         * flushed to the destination.
         */
        public OutputStream getStream() throws IOException {
            // Bytes are buffered in memory, and nothing reaches the far destination until the
            // stream is closed.
            return new UnmappedStream();
        }

        /**
         * Only byte output is offered, because close parses the buffered contents as a class file.
         */
        public Writer getWriter() throws IOException {
            throw new IOException("cannot open a writer on "+farDestination.getPath());
        }

        public String getPath() {
            return farDestination.getPath();
        }

        class UnmappedStream extends ByteArrayOutputStream {
            /**
             * On close, the buffered bytes are parsed as a class file and the Code attribute of
             * every method is searched for a LineNumberTable.
             */
            public void close() throws IOException {
                try {
                    boolean changed = false;
                    byte inBytes[] = toByteArray();
                    InputStream in = new ByteArrayInputStream(inBytes);
                    Raw.Class raw = new Raw.Class(in);
                    Dig.Class digClass = (new Dig(raw)).getClazz();
                    Dig.Methods methods = digClass.getMethods();
                    for (int xMethod=0; xMethod<methods.count(); xMethod++) {
                        Dig.Member method = methods.get(xMethod);
                        Dig.Attributes atts = method.getAttributes();
                        Dig.Attribute codeAtt = atts.get("Code");
                        if (codeAtt != null) {
                            Dig.Code code = digClass.makeCode(codeAtt);
                            Dig.Attribute lineNumberTable = 
                                code.getAttributes().get("LineNumberTable");
                            if (lineNumberTable != null) {
                                byte data[] = lineNumberTable.getData();
                                // Each entry is start_pc (2 bytes) followed by line_number (2 bytes)
                                int xOffset=4;
                                while (xOffset < data.length) {
                                    int line = 
                                        (0xff&data[xOffset])<<8
                                        | 0xff&data[xOffset+1];
                                    mapper.tgtLineToSrc(line,0);
                                    int unmappedLine = mapper.startLine();
                                    if (unmappedLine != line) {
                                        changed = true;
                                        data[xOffset] = (byte)((unmappedLine>>8)&0xff);
                                        data[xOffset+1] = (byte)(unmappedLine&0xff);
                                    }
                                    xOffset += 4;
                                }
                            }
                        }
                    }
                    // An unchanged class is forwarded byte for byte; otherwise the raw class is
                    // written out again so that the edited tables are included.
                    byte[] outBytes = inBytes;
                    if (changed) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        raw.output(new DataOutputStream(out));
                        out.close();
                        outBytes = out.toByteArray();
                    }

                    // The result goes to the far destination and that stream is closed, so the
                    // real output happens only when this stream closes.
                    OutputStream farOut = farDestination.getStream();
                    farOut.write(outBytes);
                    farOut.close();
                }
                catch (ToolException ex) {
                    // Parse and rewrite failures from the class-file tools surface as IOException,
                    // the only checked exception close may throw.
                    throw new IOException(ex.toString());
                }
            }
        }
    }
}
