/*
 * Stand-in for the SQLJ translator's sqlj.tools.SourceMapper: reads back the line markers that the
 * stand-in translator (sqlj.framework.ide.aurora.SqljTranslator) leaves in the Java it generates,
 * and maps a line and column of that Java to the line and column of the SQLJ source.
 *
 * A marker ends a generated line: "//@sqlj N" says that this line comes from source line N (lines
 * count from 0); lines after it, up to the next marker, follow on from it. The translator keeps one
 * fixed offset between generated and source lines, so a line counted from 1 (a class file's line
 * table) maps right as well. "//@sqlj N a-b:c-d ..."
 * also says that columns a..b of the line are the translation of source columns c..d of a SQLJ
 * clause: a column inside maps to c, a column after it moves by d - b.
 */
package sqlj.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SourceMapper {
    static final Pattern MARKER = Pattern.compile("//@sqlj (\\d+)((?: \\d+-\\d+:\\d+-\\d+)*)\\s*$");

    /** Per generated line: source line of its marker, or -1; and its column ranges. */
    final List<Integer> markerLine = new ArrayList<>();
    final List<int[]> ranges = new ArrayList<>();
    int startLine;
    int startCol;

    public SourceMapper(Reader in) {
        try {
            BufferedReader r = new BufferedReader(in);
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                Matcher m = MARKER.matcher(line);
                if (m.find()) {
                    markerLine.add(Integer.valueOf(m.group(1)));
                    String[] parts = m.group(2).trim().isEmpty() ? new String[0] : m.group(2).trim().split("[ :-]");
                    int[] cols = new int[parts.length];
                    for (int i = 0; i < parts.length; i++) cols[i] = Integer.parseInt(parts[i]);
                    ranges.add(cols);
                } else {
                    markerLine.add(-1);
                    ranges.add(new int[0]);
                }
            }
        } catch (IOException e) {
            // A generated text held in memory; nothing read means no markers.
        }
    }

    /** Maps a generated line and column; startLine and startCol then give the source position. */
    public void tgtLineToSrc(int line, int col) {
        int m = Math.min(line, markerLine.size() - 1);
        while (m >= 0 && markerLine.get(m) < 0) m--;
        if (m < 0) {
            // Before the first marker: follow on backwards from it.
            m = 0;
            while (m < markerLine.size() && markerLine.get(m) < 0) m++;
        }
        if (m >= markerLine.size()) {
            startLine = line;
            startCol = col;
            return;
        }
        startLine = markerLine.get(m) + (line - m);
        startCol = col;
        if (m == line) {
            int[] r = ranges.get(m);
            int shift = 0;
            for (int i = 0; i + 3 < r.length; i += 4) {
                if (col >= r[i] && col < r[i + 1]) {
                    startCol = r[i + 2];
                    return;
                }
                if (col >= r[i + 1]) shift = r[i + 3] - r[i + 1];
            }
            startCol = col + shift;
        }
    }

    public int startLine() {
        return startLine;
    }

    public int startCol() {
        return startCol;
    }
}
