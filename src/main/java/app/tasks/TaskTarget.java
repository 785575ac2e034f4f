/* The target side of MultiTask's kind 3; a type only. */
package app.tasks;

public class TaskTarget {
}
