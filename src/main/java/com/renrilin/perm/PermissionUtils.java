package com.renrilin.perm;

import com.renrilin.auth.IPermission;
import com.renrilin.auth.ParseException;
import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.utils.ImplementationFinder;
import com.renrilin.utils.LangUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manager for permission classes and associated utilities. Allows multiple permission classes to work together in 1
 * application. Also provides utilities for checking permissions.
 *
 */
public class PermissionUtils
{
    /**
     * Class names gathered by init(Class...). They are kept across calls, so each later call
     * resolves every name registered so far again, not just the new ones.
     */
    private static final List<String> classNames = new ArrayList<String>();
    // maps permission classes to their permission prefixes
    private static final Map<Class, String> permissionClasses = new HashMap<Class, String>();


    /**
     * Clears both registries so a later init starts from nothing.
     */
    static void reset()
    {
        classNames.clear();
        permissionClasses.clear();
    }


    /**
     * Initialize permission manager with {@link IPermission} implementations
     */
    public static void init()
    {
        // Holds the class being processed so the wrapped exception can name it. It stays null if
        // the finder itself fails.
        String s = null;
        try
        {
            for (Class c : new ImplementationFinder<IPermission>(IPermission.class).getClasses())
            {
                // Skip the interface itself if the finder returns it; it declares no PREFIX.
                if (c.equals(IPermission.class)) continue;
                s = c.getName();
                // prefix throws when the class has no String PREFIX. The catch below turns that
                // into DebugRuntimeException naming the class.
                String value = prefix(c);
                permissionClasses.put(c, value);
            }
        }
        catch (Exception e)
        {
            throw new DebugRuntimeException("Invalid Permissions Class: class=" + s, e);
        }
    }


    /**
     * Initialize permission manager with {@link IPermission} implementation class names
     * 
     * @param c class that implements IPermission
     */
    public static void init(Class<?>... c)
    {
        for (Class cls : c)
        {
            String className = cls.getName();
            // Duplicate names are kept. Re-resolving one just puts the same class and prefix into
            // the map again.
            if (!className.equals(IPermission.class.getName())) classNames.add(className);
        }
        String s = null;
        try
        {
            for (String className : classNames)
            {
                s = className;
                Class c2 = Class.forName(className);
                String value = prefix(c2);
                permissionClasses.put(c2, value);
            }
        }
        catch (Exception e)
        {
            throw new DebugRuntimeException("Invalid Permissions Class: class=" + s, e);
        }
    }


    public static void init(Map<Class<? extends IPermission>, String> pClasses)
    {
        // Prefixes are stored as supplied and not checked against each class's PREFIX field.
        permissionClasses.putAll(pClasses);
    }


    /**
     * Get {@link IPermission} for a permission name
     * 
     * @param permissionString full permission name (ex: "admin.console.login")
     * @return permission object, possibly null
     * @see {@link #getPermissionString(IPermission)} for opposite.
     */
    public static IPermission getPermission(String permissionString)
    {
        IPermission p = null;

        if (!LangUtils.hasValue(permissionString)) return p;

        String permPrefix = permissionString;
        // Example: "admin.console.login" gives fi=5, li=13 and prefix "admin.console". With one
        // dot, or a leading dot, the whole string stays the prefix.
        int fi = permissionString.indexOf(".");
        int li = permissionString.lastIndexOf(".");
        if (li > fi && fi > 0)
        {
            permPrefix = permissionString.substring(0, li);
        }

        // Matching is case-insensitive. HashMap order is unspecified, so if two classes share a
        // prefix, either may win.
        for (Class c : permissionClasses.keySet())
            if (permPrefix.equalsIgnoreCase(prefix(c)))
            {
                // An unknown name under a known prefix makes getValue throw. Null comes back only
                // for an empty input or when no prefix matches.
                p = getValue(c, permissionString);
                break;
            }
        return p;
    }


    /**
     * Get permission name for a permission object
     * 
     * @param p permission object
     * @return permission name
     * @see {@link #getPermission(String)} for opposite.
     */
    public static String getPermissionString(IPermission p)
    {
        String permissionString = null;
        if (p != null)
        {
            permissionString = p.getValue();
        }
        return permissionString;
    }


    /**
     * Get all permissions from all permission classes
     * 
     * @return all permissions
     */
    public static List<IPermission> getAllPermissions()
    {
        // Order follows HashMap iteration and is not stable between runs.
        List<IPermission> permissions = new ArrayList<IPermission>();
        for (Class c : permissionClasses.keySet())
            for (IPermission permission : values(c))
                permissions.add(permission);

        return permissions;
    }


    public static IPermission getLoginPermission(String appCode)
    {
        // appCode must be non-null. Example: "CONSOLE" gives "admin.console.login".
        String permissionString = "admin." + appCode.toLowerCase() + ".login";
        return PermissionUtils.getPermission(permissionString);
    }


    /**
     * Tests whether a list of permissions includes a required permission.
     * 
     * @param requiredPermission
     * @param permissions actual permissions given to requester (user)
     * @return true if requester is authorized
     */
    public static boolean isAuthorized(IPermission requiredPermission, List<IPermission> permissions)
    {
        if (requiredPermission == null)
        {
            // no permission required; authorize
            return true;
        }
        if (permissions == null)
        {
            // no permissions given; fail
            return false;
        }

        for (IPermission permission : permissions)
        {
            String requiredPermissionName = requiredPermission.getValue();
            if (permission != null)
            {
                String permissionName = permission.getValue();
                // A granted name works as a plain string prefix, so "admin.console" authorizes
                // "admin.console.login".
                if (permission.equals(requiredPermission) || requiredPermissionName.startsWith(permissionName))
                {
                    return true;
                }
                else
                {
                    // Drops the first "all" and retries as a prefix. Example: "admin.all" becomes
                    // "admin.", which covers every name starting with "admin.". A grant of exactly
                    // "all" becomes "", which every name starts with.
                    String all = permissionName.replaceFirst("all", "");
                    if (permission.equals(requiredPermission) || requiredPermissionName.startsWith(all))
                    {
                        return true;
                    }
                    else
                    {
                        // Same retry with the first "hosted" removed from the original granted
                        // name, not from the "all"-stripped one.
                        String hosted = permissionName.replaceFirst("hosted", "");
                        if (permission.equals(requiredPermission) || requiredPermissionName.startsWith(hosted))
                        {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Gets the permission which matches the given string
     * 
     * @param s name of desired permission
     * @return permission instance if found. None.NONE if s is null.
     * @throws ParseException if permission is not found
     */
    public static IPermission getValue(Class<? extends IPermission> c, String s) throws ParseException
    {
        IPermission value = null;
        try
        {
            // For a non-enum class, value stays null and is returned as is.
            if (c.isEnum())
            {
                if (s == null)
                {
                    return C42PermissionBase.None.NONE;
                }
                try
                {
                    IPermission[] values = values(c);
                    for (IPermission up : values)
                    {
                        // Case-insensitive match against each constant's getValue().
                        if (up.getValue().equalsIgnoreCase(s))
                        {
                            return up;
                        }
                    }
                    // Caught by the Throwable handler just below and wrapped again, so the
                    // original ends up as the cause.
                    throw new ParseException("Unrecognized permission; " + C42PermissionBase.class.getSimpleName()
                        + "=" + s);
                }
                catch (Throwable t)
                {
                    throw new ParseException("Unrecognized permission; " + C42PermissionBase.class.getSimpleName()
                        + "=" + s, t);
                }
            }
        }
        catch (Exception e)
        {
            // Unwraps that nested not-found ParseException so callers receive it directly. Any
            // other failure, such as values() rejecting the class, becomes DebugRuntimeException.
            if (e.getCause() instanceof ParseException)
            {
                throw (ParseException) e.getCause();
            }
            throw new DebugRuntimeException(
                "Invalid Permissions class; must be an enum that implements IPermission.", e);
        }
        return value;
    }


    /**
     * Retrieves all the {@link IPermission}s contained within a given {@link IPermission} implementation
     * 
     * @param c enum that implements {@link IPermission}
     * @return all permissions of the given class
     * @throws DebugRuntimeException if the class is not a valid permissions enum
     */
    public static IPermission[] values(Class<? extends IPermission> c)
    {
        List<IPermission> list = new ArrayList<IPermission>();
        try
        {
            if (c.isEnum())
            {
                // Calls the enum's generated static values() by reflection, since the concrete
                // enum type is only known at run time.
                Method m = c.getMethod("values", (Class[]) null);
                Object[] permissions = (Object[]) m.invoke(null, (Object[]) null);
                for (Object o : permissions)
                {
                    // Constants that do not implement IPermission are dropped from the result.
                    if (o instanceof IPermission)
                    {
                        IPermission p = (IPermission) o;
                        list.add(p);
                    }
                }
            }
            else
            {
                // Caught just below and wrapped again, so this message reaches callers as the
                // cause of a second DebugRuntimeException.
                throw new DebugRuntimeException("Invalid Permissions class: " + c.getName() + "; must be an enum.");
            }
        }
        catch (Exception e)
        {
            throw new DebugRuntimeException("Invalid Permissions class; error: " + e.getMessage(), e);
        }
        return list.toArray(new IPermission[list.size()]);
    }


    /**
     * Retrieves the prefix value for a given class that implements {@link IPermission}.
     * 
     * @param c enum that implements {@link IPermission}
     * @return prefix of all permissions defined in given class
     * @throws ParseException if the class has no PREFIX field holding a String
     */
    public static String prefix(Class<? extends IPermission> c) throws ParseException
    {
        String s = null;
        try
        {
            // Only a field declared directly on c is found, not an inherited one. A missing field
            // surfaces as NoSuchFieldException and is wrapped by the catch.
            Field prefix = c.getDeclaredField("PREFIX");
            if (prefix == null)
            {
                throw new ParseException("Invalid Permissions Class; no PREFIX field defined: class=" + c.getName());
            }
            // Read as a static field, so the target is null. An instance or inaccessible field
            // makes get throw, which is also wrapped.
            Object o = prefix.get(null);
            if (!(o instanceof String))
            {
                throw new ParseException("Invalid Permissions Class; no PREFIX defined as String: class=" + c.getName());
            }
            s = (String) o;
        }
        catch (Exception e)
        {
            // Every failure, including the two thrown above, leaves as ParseException with the
            // original as cause.
            throw new ParseException("Invalid Permissions Class: class=" + c.getName(), e);
        }
        return s;
    }
}
