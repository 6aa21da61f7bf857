/* Stand-in for the SectionedRecyclerViewAdapter library: the builder of e.a.a.a.SectionParameters under its long name. */
package io.github.luizgrp.sectionedrecyclerviewadapter;

public final class SectionParameters {

    private SectionParameters() {
    }

    public static e.a.a.a.SectionParameters.Builder builder() {
        return e.a.a.a.SectionParameters.a();
    }
}
