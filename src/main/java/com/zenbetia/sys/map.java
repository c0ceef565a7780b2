/*
 * HashMap wrapper with a cursor for iteration: begin() or beginTree() sets m_iterator, next()
 * advances and stores m_entry, and getKey/getValue read that entry. They are valid only after
 * next() returns true.
 */
package com.zenbetia.sys;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

//字典类
public class map<T1, T2> {
	public map()
	{
		m_map	= new HashMap<T1, T2>();
	}

	public void set(T1 k, T2 v) {
		m_map.put(k, v);
	}

	public T2 get(T1 k) {
		return m_map.get(k);
	}
	
	public T2 G(T1 k)
	{
		return m_map.get(k);
	}

	public boolean find(T1 str) {
		return m_map.containsKey(str);
	}

	public boolean end() {
		return false;
	}

	public void clear() {
		m_map.clear();
	}

	public int size() {
		return m_map.size();
	}

	public Iterator begin() { 	
		// Iterates a sorted snapshot, so keys must be mutually comparable; later changes don't
		// affect this pass.
		m_iterator	= new TreeMap<T1, T2>(m_map).entrySet().iterator();
		return	m_iterator;
	}

	public Iterator beginTree() {
		// Walks the live HashMap directly, in hash order.
		m_iterator	= m_map.entrySet().iterator();
		return	m_iterator;
	}

	public boolean next() {
		if (!m_iterator.hasNext()) { 			return	false; 		}
		m_entry	= m_iterator.next();
		return	true;
	}

	public T1 getKey() {
		return	m_entry.getKey();
	}

	public T2 getValue() {
		return m_entry.getValue();
	}

	HashMap<T1, T2> m_map;
	Iterator<Map.Entry<T1, T2>>		m_iterator;
	Map.Entry<T1, T2>	m_entry;
}
