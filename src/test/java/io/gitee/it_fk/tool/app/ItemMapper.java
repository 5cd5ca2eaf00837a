/*
 * MyBatis-Plus mapper for Item; all query and update methods come from BaseMapper.
 */
package io.gitee.it_fk.tool.app;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ItemMapper extends BaseMapper<Item> {
}
