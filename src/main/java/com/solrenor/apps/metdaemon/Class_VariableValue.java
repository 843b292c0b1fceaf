/*
 * Pairs a variable's name with its value as two public, mutable strings.
 */
package com.solrenor.apps.metdaemon;

class Class_VariableValue {
    public String variableName;
    public String variableValue;

    /**
     * Stores both arguments unchecked, so either field may be null.
     */
    public Class_VariableValue(String variableName, String variableValue) {
        this.variableName = variableName;
        this.variableValue = variableValue;
    }

}
