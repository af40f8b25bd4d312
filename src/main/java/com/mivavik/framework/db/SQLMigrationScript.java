package com.mivavik.framework.db;

/*
 * Migration scripts for existing tables; currently both scripts are empty.
 */
public class SQLMigrationScript {
    public String migrateTableSkysiteProjects(){
        StringBuilder script =  new StringBuilder();

        return script.toString();
    }

    public String migrateTableProjectsUser(){
        StringBuilder script =  new StringBuilder();

        return script.toString();
    }

}
