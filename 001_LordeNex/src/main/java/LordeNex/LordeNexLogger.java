/*
 * Debug printer that writes to standard output only when its level is above zero; the Lazy
 * overload calls force() only in that case, so messages are not built otherwise.
 */
package LordeNex;

class LordeNexLogger {
	private int m_debug_level = 0;
	
	LordeNexLogger(int s_LordeNexDebugOutput) {
		m_debug_level = s_LordeNexDebugOutput;
	}
	
	void print(Lazy<String> lazy) {
		if (m_debug_level > 0) {
			System.out.println(lazy.force());
		}
	}
	
	void print(Object obj) {
		if (m_debug_level > 0) {
			System.out.println(obj);
		}
	}
	
	public static void main(String[] args) {
		LordeNexLogger logger = new LordeNexLogger(1);
		logger.print(new Lazy<String>() {
			@Override
			public String force() {
				return "this is a string";
			}
		});
	}
}
