/*
 * Two-dimensional string table: G reads and S writes column m of row n.
 */
package com.zenbetia.sys;

//二维字符串类
public class vvector extends vector<vstring> {

	public String G( int n, int m )
	{
		vstring vs = get( n );
		return vs.get( m );
	}
	
	public void S( int n, int m, String str )
	{
		vstring vs = get( n );
		vs.set( m, str );
	}
}
