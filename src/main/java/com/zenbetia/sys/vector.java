/*
 * Wraps java.util.Vector with C++-style names; get and G are identical. Out-of-range indices throw
 * as Vector does.
 */
package com.zenbetia.sys;

import java.util.Vector;

public class vector<T> {

	public vector(){
		m_array = new Vector<T>();
	}

	public T	get(int	n)
	{
	    	return m_array.get(n);
	}
	
	public T G(int n){
		return m_array.get(n);
	}
	
	public void set(int	n, T str)
	{
	    	m_array.set(n, str);
	}

	public void push_back(T	str)
	{
	    	m_array.add(str);
	}

	public void insert(int n, T str)
	{
	    	m_array.insertElementAt(str,n);
	}

	public void erase(int n)
	{
	    	m_array.remove(n);
	}

	public void clear()
	{
	    	m_array.removeAllElements();
	}

	public int	size()
	{
	    	return m_array.size();
	}

	public vector<T> copy()
	{
	    vector<T> But = new vector<T>();
        // The new vector has its own list but holds the same element objects.
        But.m_array = new Vector<T>( m_array );
	    return	But;
	}

  private    Vector<T> m_array;
}
