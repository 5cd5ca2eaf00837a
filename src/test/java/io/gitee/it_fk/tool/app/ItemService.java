/*
 * Item service whose getTop and changeEnableById come from MpServiceImpl, exercised by the
 * application tests.
 */
package io.gitee.it_fk.tool.app;

import io.gitee.it_fk.tool.mybatisplus.MpServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class ItemService extends MpServiceImpl<ItemMapper, Item> {
}
