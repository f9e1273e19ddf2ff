/*
 * Holds one mutable index for the answer card. There is no bounds check, so callers must keep it
 * inside the question list.
 */
package com.fenvatec.ksbao.ui;

/**
 * The answer card's state: the question the pager shows.
 */
final class TestCardState {
    private int currentIndex;

    TestCardState(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    int getCurrentIndex() {
        return currentIndex;
    }

    void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
