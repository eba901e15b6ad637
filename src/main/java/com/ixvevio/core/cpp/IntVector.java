/*
 * Exposes a native int vector as a List<Integer> through a native handle, with each operation
 * calling the matching JNI function. Structural changes bump modCount so AbstractList iterators
 * fail fast. The ownership flag decides whether delete frees the native vector, and finalize calls
 * delete as a backstop.
 */
package com.ixvevio.core.cpp;

import java.util.AbstractList;
import java.util.RandomAccess;

public class IntVector extends AbstractList<Integer> implements RandomAccess {
  /**
   * 0 means no native vector, which is also what getCPtr returns for null.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IntVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IntVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  private int nativeSize(){return IxveVioCoreNativeJNI.IntVector_doSize(swigCPtr, this);}
  private int nativeGet(int index){return IxveVioCoreNativeJNI.IntVector_doGet(swigCPtr, this, index);}
  private int nativeRemove(int index){return IxveVioCoreNativeJNI.IntVector_doRemove(swigCPtr, this, index);}
  public long capacity() {
    return IxveVioCoreNativeJNI.IntVector_capacity(swigCPtr, this);
  }

  public void clear() {
    IxveVioCoreNativeJNI.IntVector_clear(swigCPtr, this);
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return IxveVioCoreNativeJNI.IntVector_isEmpty(swigCPtr, this);
  }

  /**
   * AbstractList calls this for subList(...).clear(); fromIndex is inclusive and toIndex
   * exclusive.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    nativeRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    IxveVioCoreNativeJNI.IntVector_reserve(swigCPtr, this, n);
  }

  public int size() {
    return nativeSize() ;
  }

  private void nativeAdd(int x) {
    IxveVioCoreNativeJNI.IntVector_doAdd__SWIG_0(swigCPtr, this, x);
  }

  private void nativeRemoveRange(int fromIndex, int toIndex) {
    IxveVioCoreNativeJNI.IntVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int nativeSet(int index, int e) {
    return IxveVioCoreNativeJNI.IntVector_doSet(swigCPtr, this, index, e);
  }

  public Integer get(int index) {
    return nativeGet(index);
  }

  public Integer remove(int index) {
    modCount++;
    return nativeRemove(index);
  }

  /**
   * Unboxing throws NullPointerException for a null element, as it does in both add methods.
   */
  public Integer set(int index, Integer e) {
    return nativeSet(index, e.intValue());
  }

  private void nativeInsert(int pos, int x) {
    IxveVioCoreNativeJNI.IntVector_doAdd__SWIG_1(swigCPtr, this, pos, x);
  }

  public boolean add(Integer e) {
    modCount++;
    nativeAdd(e.intValue());
    return true;
  }

  /**
   * Reserves room for the whole array up front, then appends the elements in order.
   */
  public IntVector(int[] initialElements) {
    this();
    reserve(initialElements.length);

    for (int element : initialElements) {
      add(element);
    }
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free and the handle zeroed after, so a second
        // delete or the finalizer does nothing.
        swigCMemOwn = false;
        IxveVioCoreNativeJNI.delete_IntVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void add(int index, Integer e) {
    modCount++;
    nativeInsert(index, e.intValue());
  }

  public IntVector(Iterable<Integer> initialElements) {
    this();

    for (Integer element : initialElements) {
      add(element.intValue());
    }
  }

  public IntVector() {
    this(IxveVioCoreNativeJNI.new_IntVector__SWIG_0(), true);
  }

  /**
   * Builds a new native vector from other's handle and owns it; a null other passes handle 0.
   */
  public IntVector(IntVector other) {
    this(IxveVioCoreNativeJNI.new_IntVector__SWIG_1(IntVector.getCPtr(other), other), true);
  }

  public IntVector(int count, int value) {
    this(IxveVioCoreNativeJNI.new_IntVector__SWIG_2(count, value), true);
  }

}
