package com.galrania.app.widget.swipemenulistview;

/**
 * 为每一行生成侧滑菜单
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
