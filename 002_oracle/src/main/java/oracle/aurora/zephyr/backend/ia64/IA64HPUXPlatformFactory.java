/*
 * IA-64 factory for HP-UX: it reports isHPUX true, which makes frame registration big-endian, and
 * caches the HP-UX code generator on first request.
 */
package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.mir.MIRMethod;

public class  IA64HPUXPlatformFactory  extends  IA64PlatformFactory {


	public GenericCodeGenerator  codeGenerator(MIRMethod method) {
		if (_codeGen == null) {
			_codeGen = IA64CodeGenerator.IA64HPUXCodeGenerator.getInstance(method);
		}
		return _codeGen;
	}


	public boolean  isHPUX() { return  true; }

}
