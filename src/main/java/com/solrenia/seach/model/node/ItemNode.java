/*
 * A leaf entry in a two-level expandable list, built on the album record it extends. It carries
 * its position, a link back to its group node, a selection flag and a recovery flag.
 */
package com.solrenia.seach.model.node;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.solrenia.seach.model.AlbumBean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ItemNode extends AlbumBean {
    public int index;
    public BaseNode parentNode;
    public boolean checked = false;
    public boolean isRecovery;



    /**
     * All five arguments go to the album record unchanged. The index field declared here stays 0
     * until setIndex is called.
     */
    public ItemNode(int index, String path,long size,String name,long lastModified) {
        super(index,path,size,name,lastModified);
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // This returns null, so the node has no children and acts as a leaf under whatever node
        // parentNode points at.
        return null;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public BaseNode getParentNode() {
        return parentNode;
    }

    public void setParentNode(BaseNode parentNode) {
        this.parentNode = parentNode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isRecovery() {
        return isRecovery;
    }

    public void setRecovery(boolean recovery) {
        isRecovery = recovery;
    }
}
