package io.gitee.it_fk.tool.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @apiNote :此注解用来于fastjson序列化结果时，空对象是否输出
 * <br/>默认是不输出，如果对象字段注解为{@link FastJsonEmptyObject} 则输出空对象
 * <ul>
 *   <li>class A { <br/>
 *   private String name;
 *   }
 *   </li>
 *   <li>obj1 = new A();</li>
 *   <li>JSON.toJson(obj1)= "{}"</li>
 *
 *   <li>class B implements HasEmptyObject {<br/>
 *     @FastJsonEmptyObject   private A aObj;<br/>
 *     private String name;                  <br/>
 *   }
 *   </li>
 *   <li>obj2 = new B() ; obj2.name="ddd";</li>
 *   <li>JSON.toJson(obj2)= "{"aObj":{},"name":"ddd"}"</li>
 * </ul>
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME) // 注解的保留位置
@Target(ElementType.FIELD)
public @interface FastJsonEmptyObject {

}
