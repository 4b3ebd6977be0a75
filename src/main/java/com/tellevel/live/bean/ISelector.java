package com.tellevel.live.bean;

import java.util.List;

/**
 * A source of picker items.
 */
public interface ISelector {
    List<SelectorDo> getSelectors();
}
