/*
 * Callback interface with one method taking an answer string.
 */
package com.telroFen.interview.adapter;

public interface AnswerListen
{
     void play(String answer);
}
