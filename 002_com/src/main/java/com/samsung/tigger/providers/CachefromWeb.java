/*
 * Holds up to 150 bitmaps by key and evicts the oldest-inserted key once full, using a list that
 * records insertion order beside the table.
 */
package com.samsung.tigger.providers;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

public class CachefromWeb {
	private static final int CACHE_MAX_SIZE = 150;
	
	private Hashtable<String, Bitmap> _imageCache;
	private ArrayList<String> _index;
	private int _maxsize;
	private int _size;
	
	public CachefromWeb(){
		this._imageCache = new Hashtable<String, Bitmap>();
		this._index = new ArrayList<String>();
		this._maxsize = CachefromWeb.CACHE_MAX_SIZE;
		this._size = 0;
	}
	
	public Bitmap getImageFromCache(String key){
		return _imageCache.get(key);
	}
	
	public void addImageToCache(String key, Bitmap image){
	
		if(key != null && image != null){
			// Re-adding a key removes it from the order list so it is appended again as newest; at
			// 150 entries a new key evicts index 0, while a re-added key drops the size to 149 and
			// just moves to the end.
			if (this._imageCache.containsKey(key)){
				this._index.remove(key);
				this._size--;
			}
			if (this._size < this._maxsize){
				this._size++;
				this._imageCache.put(key,image);
				this._index.add(key);
			}else{
				this._imageCache.remove(this._index.get(0));
				this._index.remove(this._index.get(0));
				this._imageCache.put(key, image);
				this._index.add(key);
			}
		
		}
	}
	
	public boolean contains(String key){
		return this._imageCache.containsKey(key);
	}
	
	/**
	 * Recycles every cached bitmap, so callers must not draw any bitmap previously returned from
	 * this cache after a purge.
	 */
	public void purge(){
		
		Set<String> keys = this._imageCache.keySet();
		for (String key: keys){
			
			this._imageCache.get(key).recycle();
		}
		this._imageCache.clear();
		this._index.clear();
		this._size = 0;
		
	}
}
