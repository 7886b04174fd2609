/*
 * Holds one shared tracer: the first initSDK call builds it, and later calls return that tracer
 * and ignore their builder.
 */
package com.huawei.ott.elife.ngam.sdk;

public class NGAMLogTracerSDK {

	private static NGAMLogTracer logTracer;
	
	public static  NGAMLogTracer initSDK(NGAMLogTracer.LogTraceSdkBuilder builder)
	{
		if(logTracer==null)
		{
			logTracer=builder.createSDk();
		}
		
		return logTracer;
		
	}
}
