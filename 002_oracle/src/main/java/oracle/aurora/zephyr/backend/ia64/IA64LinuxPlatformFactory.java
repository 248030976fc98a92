/*
 * IA-64 factory for Linux: it reports isLinux true and creates the Linux code generator on first
 * request, caching it for later calls.
 */
package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.mir.MIRMethod;

public class  IA64LinuxPlatformFactory  extends  IA64PlatformFactory {


	public GenericCodeGenerator  codeGenerator(MIRMethod method) {
		if (_codeGen == null) {
			_codeGen = IA64CodeGenerator.IA64LinuxCodeGenerator.getInstance(method);
		}
		return _codeGen;
	}


	public boolean  isLinux() { return  true; }

}
