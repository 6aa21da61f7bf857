/*
 * An expandable group node that holds a list of child nodes and a last-modified time, together
 * with its own selection flag and a separate item reference. It reports no footer node.
 */
package com.solrenia.seach.model.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class RootNode extends BaseExpandNode implements NodeFooterImp {
    public boolean checked = false;
    public List<BaseNode> childNode = new ArrayList<>();
    public BaseNode itemNode;
    public long lastModified;
    /**
     * Wraps a single child in the fresh list from the field initializer, so the group starts with
     * exactly one child.
     */
    public RootNode(BaseNode childNodes,long lastModified) {
        this.childNode.add(childNodes);
        this.lastModified = lastModified;
    }
    public RootNode(List<BaseNode> childNodes,long lastModified){
        // Keeps the caller's list object itself rather than a copy, so later changes made through
        // either reference show in both places.
        this.childNode = childNodes;
        this.lastModified = lastModified;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return this.childNode;
    }

    @Nullable
    @Override
    public BaseNode getFooterNode() {
        // Returns null, so the group is shown without a footer row.
        return null;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public BaseNode getItemNode() {
        return itemNode;
    }

    public void setItemNode(BaseNode itemNode) {
        this.itemNode = itemNode;
    }

    public long getLastModified() {
        return lastModified;
    }
}
