/*
 * Receives a category request's start and then its outcome, with the categories read.
 */
package dope.listener;

import java.util.ArrayList;

import dope.model.Category;

public interface CategoryListener {
    void onStart();

    void onResult(String result, String status, String message, ArrayList<Category> categories);
}
