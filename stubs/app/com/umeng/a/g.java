// Stand-in for the analytics SDK's sign-off call, which no registry serves: it records nothing.
package com.umeng.a;

public class g {

	public static void b() {
	}
}
