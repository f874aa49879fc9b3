/*
 * Checks by reflection that MemberAnnotation's @Target lists exactly PARAMETER, METHOD and FIELD,
 * in that order. The annotated field, method and parameter below put each of those targets to use.
 */
package app.annotation;

import static org.junit.Assert.assertArrayEquals;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import org.junit.Test;

public class MemberAnnotationTest {

    @MemberAnnotation
    private int field;

    @MemberAnnotation
    private int method(@MemberAnnotation int parameter) {
        return parameter + field;
    }

    @Test
    public void appliesToParametersMethodsAndFields() {
        assertArrayEquals(new ElementType[] {ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD},
                MemberAnnotation.class.getAnnotation(Target.class).value());
    }
}
