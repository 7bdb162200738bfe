/*
 * Callbacks a host implements; the fragments' close buttons call close.
 */
package com.telroFen.interview.view;

public interface InterviewTraningFragmentListener {

   public void close();
   public void saveQuality(boolean isSurethaiShouldSave);
}
