package atom.base.env;

import java.util.HashMap;

public abstract class ATomContext {
	protected final static HashMap ctx = new HashMap();
	/**
	 * 서브 컴포넌트에 대한 등록을 수행한다.
	 */
	 void regist(){
		// Unlocked fast path; the check is repeated inside the lock so initialize runs once per
		// name.
		if( ctx.containsKey(getName()))  return;
		synchronized(ctx){
			if(ctx.containsKey(getName()))  return;
			initialize();
			ctx.put(getName(),this);
		}
	}
	/**
	 * component 등록 유무를 알려준다.
	 */
	public static boolean isReg(String comp){
		return ctx.containsKey(comp);
	}
	protected abstract String getName();
	/**
	 * context 등록 시에 필요한 초기화를 수행한다.
	 */
	protected abstract void initialize();
	

}
