/*
 * Gives HTTP clients their shared steps: building the reflective target type a JSON parser needs
 * to turn a reply into ResponseBean of the callback's type argument, resolving a request URL
 * against a configured base, and folding configured parameters into request parameters. The config
 * field is set through setConfig and read by resolveUrl and mergeParams. While config is null,
 * both of those return their input unchanged.
 */
package com.obraren.tool.network.core;

import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.GenericTypeResolver;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseClient implements HttpClient {
    /**
     * Holds the base URL and default parameters for every request this client sends. Replacing it
     * affects only later calls.
     */
    protected RequestSpec config;

    /**
     * 获得IResponse回调的泛型的真实参数类型
     */
    protected <T> ParameterizedType getType(IResponse<T> response) {
        ParameterizedType type;
        // Only the first interface declared directly on the callback's runtime class is examined.
        // An anonymous new IResponse<User>(){} yields ResponseBean<User>. A lambda, or a class
        // that inherits IResponse from a superclass, has no such parameterized interface and gets
        // ResponseBean<Object>.
        Type[] types = response.getClass().getGenericInterfaces();

        if (types.length > 0 && types[0] instanceof ParameterizedType) {
            ParameterizedType t = (ParameterizedType) types[0];
            Class holderClass = ResponseBean.class;
            Type rawArg = t.getActualTypeArguments()[0];
            type = new ParameterizedTypeImpl(holderClass, new Type[]{rawArg});
        } else {
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
        }
        return type;
    }

    /**
     * 获得IResponse回调的泛型的真实参数类型（列表形式）
     */
    protected <T> ParameterizedType getListType(IResponse<T> response) {
        ParameterizedType type;

        // Uses the same test as getType but builds ResponseBean<List<X>>, where X is the class
        // GenericTypeResolver returns for the two specs below.
        if (response.getClass().getGenericInterfaces().length > 0 && response.getClass().getGenericInterfaces()[0] instanceof ParameterizedType) {
            List<GenericTypeResolver.TypeArgSpec> typeArgSpecs = new ArrayList<>();
            typeArgSpecs.add(new GenericTypeResolver.TypeArgSpec(0, 0));
            typeArgSpecs.add(new GenericTypeResolver.TypeArgSpec(1, 0));
            Class holderClass = List.class;
            Class rawClass = ResponseBean.class;
            Class argClass = GenericTypeResolver.getInterfaceTypeArgument(response, 0, typeArgSpecs);

            ParameterizedTypeImpl p1 = new ParameterizedTypeImpl(holderClass, new Class[]{argClass});
            type = new ParameterizedTypeImpl(rawClass, new Type[]{p1});
        } else {
            type = new ParameterizedTypeImpl(ResponseBean.class, new Type[]{Object.class});
        }
        return type;
    }

    protected String resolveUrl(String url) {
        if (config != null && config.getUrl() != null) {
            //说明配置中有地址
            if (url != null) {
                // A URL starting with neither prefix is treated as relative and appended to the
                // base with no separator added, so base api/ and path user give api/user.
                if (!url.startsWith(StringDecryptor.decryptStringAlt(""))
                        && !url.startsWith(StringDecryptor.decryptStringAlt(""))) {
                    //不以这两个前缀开头，则拼接配置中的地址
                    url = config.getUrl() + url;
                }
            } else {
                //url为空，则用配置中的地址
                url = config.getUrl();
            }
        }

        return url;
    }

    /**
     * 合并配置中的参数
     *
     * @param params 通常是网络请求的参数
     */
    protected HashMap<String, String> mergeParams(HashMap<String, String> params) {
        // The caller's map is changed in place and returned. When that map is null, the config's
        // own map is returned, so later writes by the caller also change the config.
        if (config != null && config.getParams() != null) {
            if (params != null) {
                //都有，直接合并
                //如果有重复的，以配置中的参数为准
                params.putAll(config.getParams());
            } else {
                //params没有,则直接读取config中的参数
                params = config.getParams();
            }
        }
        return params;
    }

    @Override
    public void setConfig(RequestSpec config) {
        this.config = config;
    }
}
