/*
 * Stores one value per key in a map. insertInstance replaces any existing value and returns it,
 * and getInstance returns null for unknown keys.
 */
package cn.calriza.utils;

import java.util.HashMap;

/**
 * 用于构建单例的泛型
 */

public class Singleton <K, V>{

    private HashMap<K, V> map = new HashMap<>();

    public boolean checkInstance(K key){
        if(this.map.containsKey(key)){
            return true;
        }
        return false;
    }

    public V getInstance(K key){
        return map.get(key);
    }

    public V insertInstance(K key, V val){
        this.map.put(key, val);
        return this.map.get(key);
    }

}
